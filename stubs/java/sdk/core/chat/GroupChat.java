// Stand-in for the hosted chat SDK's group chat room: a MUC room joined with the user's id as nickname.
package sdk.core.chat;

import com.quickblox.chat.model.QBChatMessage;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import chat.listener.MessageListener;
import chat.listener.MessageStatusListener;
import chat.listener.TypingListener;
import core.base.ResultCallback;

public class GroupChat extends ChatSession<GroupChat> {
    public final Set<MessageListener<GroupChat>> messageListeners = new CopyOnWriteArraySet<>();
    public final Set<TypingListener<GroupChat>> typingListeners = new CopyOnWriteArraySet<>();
    public final Set<MessageStatusListener<GroupChat>> statusListeners = new CopyOnWriteArraySet<>();
    public final GroupChatManager manager;
    public final String roomJid;
    public final MultiUserChat multiUserChat;

    public GroupChat(GroupChatManager manager, String roomJid) {
        this.manager = manager;
        this.roomJid = roomJid;
        this.multiUserChat = MultiUserChatManager.getInstanceFor(manager.getConnection()).getMultiUserChat(roomJid);
    }

    /** A notice with a body from the room itself (its bare JID) rather than from an occupant. */
    public static boolean isSystemMessage(Message message) {
        return message.getType() != Message.Type.error && message.getBody() != null
                && message.getFrom() != null && !message.getFrom().contains("/");
    }

    /** Joins with the connected user's id as nickname, so occupants' ids read from their room JIDs. */
    public void join() throws Exception {
        multiUserChat.join(String.valueOf(ChatIdMapper.INSTANCE.parseUserId(manager.getConnection().getUser())));
    }

    @Override
    public void sendMessage(QBChatMessage message) throws SmackException.NotConnectedException {
        manager.sendMessage(message, this);
    }

    @Override
    public void addMessageListener(MessageListener<GroupChat> listener) {
        messageListeners.add(listener);
    }

    @Override
    public void sendTyping() throws SmackException.NotConnectedException {
        manager.getConnection().sendStanza(QBChatMessage.buildTypingStatusMessage(roomJid, Message.Type.groupchat, ChatState.composing));
    }

    @Override
    public void sendStopTyping() throws SmackException.NotConnectedException {
        manager.getConnection().sendStanza(QBChatMessage.buildTypingStatusMessage(roomJid, Message.Type.groupchat, ChatState.paused));
    }

    @Override
    public void addTypingListener(TypingListener<GroupChat> listener) {
        typingListeners.add(listener);
    }

    @Override
    public void sendReadReceipt(QBChatMessage message) throws SmackException.NotConnectedException {
        manager.receiptSender.sendReadStatus(manager.getConnection(), message);
    }

    @Override
    public void sendDeliveryReceipt(QBChatMessage message) throws SmackException.NotConnectedException {
        manager.receiptSender.sendDeliveredStatus(manager.getConnection(), message);
    }

    /** Joins the room. */
    @Override
    public void activateAsync(final ResultCallback<Void> callback) {
        ChatService.getInstance().chatTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    join();
                    postSuccess(callback);
                } catch (Exception e) {
                    postError(callback, e.getMessage() != null ? e.getMessage() : "Error occurred while joining room");
                }
            }
        });
    }

    /** Leaves the room. */
    @Override
    public void deactivateAsync(final ResultCallback<Void> callback) {
        ChatService.getInstance().chatTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    multiUserChat.leave();
                    postSuccess(callback);
                } catch (SmackException.NotConnectedException e) {
                    postError(callback, "You have not connected");
                }
            }
        });
    }

    @Override
    public void sendMessageAsync(QBChatMessage message, ResultCallback<Void> callback) {
        new SendMessageTask(message, callback, ChatService.getInstance().chatTaskExecutor);
    }

    @Override
    public void sendMessageWithStatus(QBChatMessage message, ResultCallback<Void> callback) {
        new UpdateMessageTask(false, message, callback, ChatService.getInstance().chatTaskExecutor);
    }

    @Override
    public void sendMessageCallback(QBChatMessage message, ResultCallback<Void> callback) {
        new UpdateMessageTask(true, message, callback, ChatService.getInstance().chatTaskExecutor);
    }

    @Override
    public Collection<MessageListener<GroupChat>> getMessageListeners() {
        return Collections.unmodifiableCollection(messageListeners);
    }

    @Override
    public void addMessageStatusListener(MessageStatusListener<GroupChat> listener) {
        statusListeners.add(listener);
    }

    @Override
    public Collection<MessageStatusListener<GroupChat>> getStatusListeners() {
        return Collections.unmodifiableCollection(statusListeners);
    }

    @Override
    public Collection<TypingListener<GroupChat>> getTypingListeners() {
        return Collections.unmodifiableCollection(typingListeners);
    }
}
