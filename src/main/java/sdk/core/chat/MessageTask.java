/*
 * Runnable that, when run, hands an ordinary message to the chat's processIncoming with the error
 * flag set to false.
 */
package sdk.core.chat;

import org.jivesoftware.smack.packet.Message;

public class MessageTask implements Runnable {

    public final PrivateChat chat;
    public final Message message;

    public MessageTask(PrivateChat chat, Message message) {
        this.chat = chat;
        this.message = message;
    }

    @Override
    public void run() {
        chat.processIncoming(this.chat, this.message, false);
    }
}
