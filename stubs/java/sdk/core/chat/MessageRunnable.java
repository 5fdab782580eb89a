// Stand-in for the hosted chat SDK's runnable that hands a room's incoming message to its listeners on the main thread.
package sdk.core.chat;

import org.jivesoftware.smack.packet.Message;

public class MessageRunnable implements Runnable {
    public final ChatSession2 room;
    public final Message message;

    public MessageRunnable(ChatSession2 room, Message message) {
        this.room = room;
        this.message = message;
    }

    @Override
    public void run() {
        room.processIncoming(room, message, false);
    }
}
