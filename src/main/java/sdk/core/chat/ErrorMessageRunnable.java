/*
 * Runnable that, when run, turns the XMPP error carried by a failed stanza into a ChatException
 * and reports it to each MessageCallback in the IncomingMessagesManager's listeners, together with
 * the QBChatMessage and the message's dialog id and sender id.
 */
package sdk.core.chat;

import com.quickblox.chat.model.QBChatMessage;

import java.util.Collections;

import org.jivesoftware.smack.packet.Message;

import chat.error.ChatException;
import chat.listener.MessageCallback;

public class ErrorMessageRunnable implements Runnable {
    public final QBChatMessage message;
    public final IncomingMessagesManager manager;
    public final Message stanza;

    public ErrorMessageRunnable(IncomingMessagesManager manager, QBChatMessage message, Message stanza) {
        this.manager = manager;
        this.message = message;
        this.stanza = stanza;
    }
    public void run() {
        for (MessageCallback listener : Collections.unmodifiableCollection(manager.listeners)) {
            // A new ChatException is built for each listener, all wrapping the same stanza error.
            listener.notifyMessageError(message.getDialogId(), new ChatException(stanza.getError()), this.message, this.message.getSenderId());
        }
    }
}
