/*
 * Runnable that, when run, tells each MessageStatusListener in the collection it was given that
 * the stored message was sent in the stored session.
 */
package sdk.core.chat;

import com.quickblox.chat.model.QBChatMessage;

import java.util.Collection;

import chat.listener.MessageStatusListener;

/* Notify all the session listeners that the message has been sent */

public class MessageSentNotifier implements Runnable {
    public final ChatSession session;
    public final QBChatMessage message;
    /**
     * Kept as the caller's collection rather than a copy, so run iterates whatever it holds at
     * that time, casting each element to MessageStatusListener.
     */
    public final Collection listeners;

    public MessageSentNotifier(ChatManagerBase service, Collection statusListeners, ChatSession session, QBChatMessage message) {
        this.listeners = statusListeners;
        this.session = session;
        this.message = message;
    }

    @Override
    public void run() {
        for (MessageStatusListener statusListener : (Collection<MessageStatusListener>) this.listeners) {
            statusListener.processMessageSent(this.session, this.message);
        }
    }
}
