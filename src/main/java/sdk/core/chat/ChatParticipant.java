package sdk.core.chat;

import com.quickblox.chat.model.QBChatMessage;

import java.util.Collection;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

import core.base.ResultCallback;
import chat.listener.MessageListener;
import chat.listener.TypingListener;

/**
 * The self-referencing type parameter lets listeners receive the concrete participant type.
 */
public interface ChatParticipant<C extends ChatParticipant> {

    /**
     * Sends a message to the other participant of the chat.
     *
     * @param message the message to send to the other participant.
     * @throws SmackException.NotConnectedException
     */
    void sendMessage(QBChatMessage message) throws SmackException.NotConnectedException;


    /**
     * Adds an incoming message listener that will be notified of incoming messages from the user.
     *
     * @param messageListener the listener that will be notified of incoming messages from the user.
     */
    void addMessageListener(MessageListener<C> messageListener);

    /**
     * Typing notices can fail with either an XMPP error or a lost connection.
     */
    void sendTyping() throws XMPPException, SmackException.NotConnectedException;

    void sendStopTyping() throws XMPPException, SmackException.NotConnectedException;

    void addTypingListener(TypingListener<C> typingListener);

    /**
     * Receipts refer to the given message and can fail like typing notices.
     */
    void sendReadReceipt(QBChatMessage message) throws XMPPException, SmackException.NotConnectedException;

    void sendDeliveryReceipt(QBChatMessage message) throws XMPPException, SmackException.NotConnectedException;

    /**
     * Activate this participant
     *
     * @param callback
     */
    void activateAsync(ResultCallback<Void> callback);

    /**
     * Deactivate this participant
     *
     * @param callback
     */
    void deactivateAsync(ResultCallback<Void> callback);

    /**
     * Async methods
     */
    void sendMessageAsync(QBChatMessage message, ResultCallback<Void> callback);

    void sendMessageWithStatus(QBChatMessage message, ResultCallback<Void> callback);

    void sendMessageCallback(QBChatMessage message, ResultCallback<Void> callback);

    /**
     * Listeners that processIncoming notifies for each incoming message or error.
     */
    Collection<MessageListener<C>> getMessageListeners();
}
