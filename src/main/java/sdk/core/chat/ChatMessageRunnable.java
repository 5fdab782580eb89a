/*
 * Runnable that, when run, passes one incoming chat message to each MessageCallback in the
 * IncomingMessagesManager's listeners, along with the dialog id it was built with and the sender
 * id read from the message.
 */
package sdk.core.chat;

import com.quickblox.chat.model.QBChatMessage;

import java.util.Collections;

import chat.listener.MessageCallback;

public class ChatMessageRunnable implements Runnable {
    public final String dialogId;
    public final QBChatMessage message;
    public final IncomingMessagesManager manager;

    public ChatMessageRunnable(IncomingMessagesManager manager, String dialogId, QBChatMessage message) {
        this.manager = manager;
        this.dialogId = dialogId;
        this.message = message;
    }
    public void run() {
        // The loop goes through a read-only view of the manager's listener collection, so no
        // listener can be added or removed through it.
        for (MessageCallback listener : Collections.unmodifiableCollection(manager.listeners)) {
            listener.notifyMessageReceived(dialogId, message, message.getSenderId());
        }
    }
}
