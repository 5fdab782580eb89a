/*
 * Runnable that, when run, tells each MessageStatusListener in the collection it was given that
 * the stored message failed in the stored session.
 */
package sdk.core.chat;

import com.quickblox.chat.model.QBChatMessage;

import java.util.Collection;

import chat.listener.MessageStatusListener;

/* Notifier class to notify listeners about failed message */

public class MessageFailedNotifier implements Runnable {
    public final ChatSession session;

    public final QBChatMessage message;

    /**
     * Kept as the caller's collection rather than a copy, so run iterates whatever it holds at
     * that time, casting each element to MessageStatusListener.
     */
    public final Collection listeners;

    public MessageFailedNotifier(ChatManagerBase service, Collection statusListeners, ChatSession session, QBChatMessage message) {
        this.listeners = statusListeners;
        this.session = session;

        this.message = message;
    }

    @Override
    public void run() {
        for (MessageStatusListener statusListener : (Collection<MessageStatusListener>) this.listeners) {
            statusListener.processMessageFailed(this.session, this.message);
        }
    }
}
