// Stand-in for the hosted chat SDK's runnable that hands a room's incoming error to its listeners on the main thread.
package sdk.core.chat;

import org.jivesoftware.smack.packet.Message;

public class ErrorRunnable implements Runnable {
    public final GroupChat room;
    public final Message message;

    public ErrorRunnable(GroupChat room, Message message) {
        this.room = room;
        this.message = message;
    }

    @Override
    public void run() {
        room.processIncoming(room, message, true);
    }
}
