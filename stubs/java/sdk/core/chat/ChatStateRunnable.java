// Stand-in for the hosted chat SDK's runnable that hands a room occupant's chat state to the room's typing listeners.
package sdk.core.chat;

import org.jivesoftware.smackx.chatstates.ChatState;

public class ChatStateRunnable implements Runnable {
    public final GroupChat room;
    public final ChatState state;
    public final Integer userId;

    public ChatStateRunnable(GroupChat room, ChatState state, Integer userId) {
        this.room = room;
        this.state = state;
        this.userId = userId;
    }

    @Override
    public void run() {
        room.processChatState(room, state, userId);
    }
}
