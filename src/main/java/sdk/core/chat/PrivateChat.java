/*
 * Represents a one-to-one chat with a single opponent, identified by user id, which collects
 * message, status and typing listeners and sends messages, receipts and typing states for that
 * opponent. Typing states and receipts go out directly over the manager's connection, while the
 * async send, status and activation calls wrap their work in task objects built on the chat
 * service's shared executor. Plain sendMessage leaves addressing and sending to the owning
 * PrivateChatManager.
 */
package sdk.core.chat;

import com.quickblox.chat.model.QBChatMessage;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.chatstates.ChatState;

import core.base.ResultCallback;
import chat.listener.MessageListener;
import chat.listener.MessageStatusListener;
import chat.listener.TypingListener;

@Deprecated
public class PrivateChat extends ChatSession<PrivateChat> {
    /**
     * Copy-on-write sets let listeners be added while another thread iterates, and a listener
     * equal to one already present is not added twice.
     */
    public final Set<MessageListener<PrivateChat>> messageListeners = new CopyOnWriteArraySet<>();
    public final Set<MessageStatusListener<PrivateChat>> deliveryListeners = new CopyOnWriteArraySet<>();
    public Set<TypingListener<PrivateChat>> typingListeners = new CopyOnWriteArraySet<>();
    /**
     * User id of the other party; it becomes the recipient JID for typing states and outgoing
     * messages, and fills in a missing sender id on receipts.
     */
    public int opponentId;
    public PrivateChatManager manager;

    public PrivateChat(PrivateChatManager manager, int opponentId) {
        this.manager = manager;
        this.opponentId = opponentId;
    }

    @Override
    public void addMessageListener(MessageListener<PrivateChat> listener) {
        // Null listeners are silently ignored rather than stored.
        if (listener == null) {
            return;
        }
        messageListeners.add(listener);
    }

    @Override
    public void addMessageStatusListener(MessageStatusListener<PrivateChat> listener) {
        if (listener == null) {
            return;
        }
        deliveryListeners.add(listener);
    }

    @Override
    public void addTypingListener(TypingListener<PrivateChat> listener) {
        if (listener == null) {
            return;
        }
        typingListeners.add(listener);
    }


    @Override
    public Collection<MessageListener<PrivateChat>> getMessageListeners() {
        // Returns a read-only view of the live set, so later additions show through but callers
        // cannot add or remove.
        return Collections.unmodifiableCollection(messageListeners);
    }

    @Override
    public Collection<MessageStatusListener<PrivateChat>> getStatusListeners() {
        return Collections.unmodifiableCollection(deliveryListeners);
    }

    @Override
    public Collection<TypingListener<PrivateChat>> getTypingListeners() {
        return Collections.unmodifiableCollection(typingListeners);
    }

    @Override
    public void activateAsync(ResultCallback<Void> callback) {
        // Passing true here and false in deactivateAsync is the only difference between the two
        // calls.
        new TypingNotificationTask(true, callback, ChatService.getInstance().chatTaskExecutor);
    }

    @Override
    public void sendMessageWithStatus(QBChatMessage chatMessage, ResultCallback<Void> callback) {
        new UpdateMessageTask(false, chatMessage, callback, ChatService.getInstance().chatTaskExecutor);
    }


    @Override
    public void deactivateAsync(ResultCallback<Void> callback) {
        new TypingNotificationTask(false, callback, ChatService.getInstance().chatTaskExecutor);
    }

    @Override
    public void sendMessageCallback(QBChatMessage chatMessage, ResultCallback<Void> callback) {
        // Differs from sendMessageWithStatus only in passing true instead of false to
        // UpdateMessageTask.
        new UpdateMessageTask(true, chatMessage, callback, ChatService.getInstance().chatTaskExecutor);
    }

    @Override
    public void sendMessageAsync(QBChatMessage chatMessage, ResultCallback<Void> callback) {
        new SendMessageTask(chatMessage, callback, ChatService.getInstance().chatTaskExecutor);
    }

    @Override
    public void sendReadReceipt(QBChatMessage chatMessage) throws SmackException.NotConnectedException, XMPPException, IllegalStateException {
        // A receipt without a sender is taken to be for the opponent's message; that default is
        // written into the message before a missing id is rejected, so it stays even when the
        // exception is thrown.
        if (chatMessage.getSenderId() == null) {
            chatMessage.setSenderId(opponentId);
        }
        if (chatMessage.getId() == null) {
            throw new IllegalStateException("Id is null");
        }
        manager.messageSender.sendReadStatus(manager.getConnection(), chatMessage);
    }

    @Override
    public void sendDeliveryReceipt(QBChatMessage chatMessage) throws SmackException.NotConnectedException, XMPPException, IllegalStateException {
        if (chatMessage.getSenderId() == null) {
            chatMessage.setSenderId(opponentId);
        }
        if (chatMessage.getId() == null) {
            throw new IllegalStateException("Id is null");
        }
        manager.messageSender.sendDeliveredStatus(manager.getConnection(), chatMessage);
    }

    @Override
    public void sendStopTyping() throws SmackException.NotConnectedException, XMPPException {
        // Sends a chat-state stanza with state paused to the opponent's JID; sendTyping sends
        // composing the same way.
        manager.getConnection().sendStanza(QBChatMessage.buildTypingStatusMessage(ChatIdMapper.INSTANCE.buildJid(opponentId), Message.Type.chat, ChatState.paused));
    }

    @Override
    public void sendTyping() throws SmackException.NotConnectedException, XMPPException {
        manager.getConnection().sendStanza(QBChatMessage.buildTypingStatusMessage(ChatIdMapper.INSTANCE.buildJid(opponentId), Message.Type.chat, ChatState.composing));
    }

    @Override
    public void sendMessage(QBChatMessage chatMessage) throws SmackException.NotConnectedException {
        manager.sendMessage(chatMessage, this);
    }

    @Override
    public boolean equals(Object o) {
        // Two chats are equal when they share an opponent id, whatever their manager or listeners.
        if (o instanceof PrivateChat){
            return this.opponentId == ((PrivateChat) o).opponentId;
        }
        return false;
    }

}
