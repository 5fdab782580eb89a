/*
 * Runnable that, when run, hands an error stanza to the chat's processIncoming with the error flag
 * set to true.
 */
package sdk.core.chat;

import org.jivesoftware.smack.packet.Message;

public class ErrorMessageTask implements Runnable {

    public final PrivateChat chat;
    public final Message message;

    public ErrorMessageTask(PrivateChat chat, Message message) {
        this.chat = chat;
        this.message = message;
    }


    @Override
    public void run() {
        chat.processIncoming(chat, message, true);
    }
}
