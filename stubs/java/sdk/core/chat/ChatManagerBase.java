// Stand-in for the hosted chat SDK's base of the private and group chat managers: sent-message bookkeeping and status notices.
package sdk.core.chat;

import com.quickblox.chat.model.QBChatMessage;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A message stored after sending is reported sent to its session's status listeners; an error
 * stanza that answers its id, even before it was stored, reports it failed.
 */
public abstract class ChatManagerBase extends ConnectionBase {
    public final Map<String, ChatSession> sentChats = new ConcurrentHashMap<>();
    public final Map<String, QBChatMessage> sentMessages = new ConcurrentHashMap<>();
    /** Ids whose error came back before the message was stored. */
    public final Set<String> earlyErrors = ConcurrentHashMap.newKeySet();

    public ChatManagerBase(XMPPConnection connection) {
        super(connection);
        connection.addAsyncStanzaListener(new StanzaListener() {
            @Override
            public void processPacket(Stanza stanza) {
                failed(stanza.getStanzaId());
            }
        }, MessageTypeFilter.ERROR);
    }

    public synchronized void failed(String id) {
        ChatSession chat = id == null ? null : sentChats.remove(id);
        if (chat != null) {
            ChatService.mainHandler.post(new MessageFailedNotifier(this, chat.getStatusListeners(), chat, sentMessages.remove(id)));
        } else if (id != null) {
            earlyErrors.add(id);
        }
    }

    /** The type of message this manager sends and receives. */
    public StanzaFilter getFilter() {
        return MessageTypeFilter.CHAT;
    }

    /** The session an outgoing message belongs to, from its recipient. */
    public abstract ChatSession getChat(Message message);

    public abstract void sendMessage(QBChatMessage chatMessage, ChatSession chat) throws SmackException.NotConnectedException;

    public synchronized void storeMessage(Message message, QBChatMessage chatMessage) {
        ChatSession chat = getFilter().accept(message) ? getChat(message) : null;
        if (chat == null || message.getStanzaId() == null) {
            return;
        }
        sentChats.put(message.getStanzaId(), chat);
        sentMessages.put(message.getStanzaId(), chatMessage);
        ChatService.mainHandler.post(new MessageSentNotifier(this, chat.getStatusListeners(), chat, chatMessage));
        if (earlyErrors.remove(message.getStanzaId())) {
            failed(message.getStanzaId());
        }
    }
}
