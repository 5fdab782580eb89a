// Stand-in for the hosted chat SDK's runnable that hands a room's incoming message to its listeners on the main thread.
package sdk.core.chat;

import org.jivesoftware.smack.packet.Message;

public class MessageRunnable implements Runnable {
    public final GroupChat room;
    public final Message message;

    public MessageRunnable(GroupChat room, Message message) {
        this.room = room;
        this.message = message;
    }

    @Override
    public void run() {
        room.processIncoming(room, message, false);
    }
}
