/*
 * Runnable posted by GroupChatManager when a room is first created by a non-system message. When
 * run, it tells each SessionCallback registered on that manager about the room.
 */
package sdk.core.chat;

import java.util.Collections;

import chat.listener.SessionCallback;

public class RoomJoinNotifier implements Runnable {

    public final GroupChatManager manager;
    public final GroupChat room;

    public RoomJoinNotifier(GroupChatManager manager, GroupChat room) {
        this.manager = manager;
        this.room = room;
    }

    @Override
    public void run() {
        for (SessionCallback listener : Collections.unmodifiableCollection(manager.listeners)) {
            listener.notifySession(room);
        }
    }

}
