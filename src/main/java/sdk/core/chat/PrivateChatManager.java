/*
 * Routes one-to-one XMPP chat and error stanzas to per-opponent PrivateChat objects and sends
 * outgoing chat messages to an opponent. The constructor registers listeners on the connection and
 * records the manager for that connection; processStanza then works out the partner's user id,
 * creates a chat if none is mapped, and posts error, typing or message tasks to the main handler.
 * Chats live in a synchronized map keyed by opponent id, shared by createChat, getChat and
 * processStanza.
 */
package sdk.core.chat;

import com.quickblox.chat.model.QBChatMarkersExtension;
import com.quickblox.chat.model.QBChatMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.carbons.packet.CarbonExtension;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;

import sdk.core.base.log.Logger;
import chat.listener.ChatCreatedListener;

@Deprecated
public class PrivateChatManager extends ChatManagerBase implements StanzaListener {
    /**
     * The constructor, not getInstance, puts each new manager here, which is what lets later
     * getInstance calls for the same connection find it.
     */
    public static final Map<XMPPConnection, PrivateChatManager> chatsByConnection = new WeakHashMap<>();
    public Map<Integer, PrivateChat> privateChats = Collections.synchronizedMap(new HashMap<Integer, PrivateChat>());
    public Set<ChatCreatedListener> chatCreatedListeners = new CopyOnWriteArraySet<>();
    public MessageSender messageSender;

    // region singleton

    public PrivateChatManager(XMPPConnection connection) {
        super(connection);
        // Chat-type messages go to a synchronous listener and error-type ones to an asynchronous
        // one below; both end in processStanza.
        connection.addSyncStanzaListener(new StanzaListener() {
            @Override
            public void processPacket(Stanza packet) {
                processStanza(packet);
            }
        }, MessageTypeFilter.CHAT);

        connection.addAsyncStanzaListener(new StanzaListener() {
            @Override
            public void processPacket(Stanza packet) {
                ChatIdMapper chatIdMapper = ChatIdMapper.INSTANCE;
                // Errors whose sender contains the group chat domain are not handled here
                if (!packet.getFrom().contains(chatIdMapper.mucDomain())) {
                    processStanza(packet);
                }
            }
        }, MessageTypeFilter.ERROR);

        chatsByConnection.put(connection, this);
        this.messageSender = new MessageSender();
    }

    public static synchronized PrivateChatManager getInstance(XMPPConnection connection) {
        PrivateChatManager instance = chatsByConnection.get(connection);
        if (instance == null) {
            instance = new PrivateChatManager(connection);
        }
        return instance;
    }

    //endregion

    @Override
    public ChatSession getChat(Message message) {
        // Looks up the chat by the user id parsed from the message's recipient JID; returns null
        // when no chat is mapped for that id.
        return privateChats.get(ChatIdMapper.INSTANCE.parseUserId(message.getTo()));
    }

    public final PrivateChat createChat(int opponentId, final boolean createdLocally) {
        final PrivateChat chat = new PrivateChat(this, opponentId);
        // Replaces any chat already stored for this opponent id.
        privateChats.put(opponentId, chat);

        // Listeners run later on the main thread, so createChat returns before any of them is
        // called, and only listeners registered by the time the post runs are notified.
        ChatService.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Iterator<ChatCreatedListener> iterator = Collections.unmodifiableCollection(chatCreatedListeners).iterator();
                while (iterator.hasNext()) {
                    iterator.next().notifyChatCreated(chat, createdLocally);
                }
            }
        });

        return chat;
    }

    @Override
    public void processPacket(Stanza packet) {
        processStanza(packet);
    }

    // ----------------- Process incoming packets ---------------------//
    public void processStanza(Stanza packet) {
        // Both connection listeners registered here use MessageTypeFilter, which passes only
        // Message stanzas, so the cast holds for them.
        Message msg = (Message) packet;
        ChatIdMapper chatIdMapper = ChatIdMapper.INSTANCE;

        // Check Message Carbons: a copy belongs to the chat with the other party of the forwarded message
        CarbonExtension.Direction direction = CarbonExtension.Direction.received; // set default '[from] [to]'
        Message carbonCopiedMessage = msg; // set default '[from] [to]'

        CarbonExtension carbonExtension = (CarbonExtension) msg.getExtension(CarbonExtension.NAMESPACE);
        // A carbon is honoured only when it comes from the user's own bare JID; then the forwarded
        // inner message replaces the outer one. Example: a copy of a message sent from another
        // device has direction sent, so the partner is the inner message's recipient rather than
        // the outer sender.
        if (carbonExtension != null && isFromOwnAccount(msg)) {
            direction = carbonExtension.getDirection();
            carbonCopiedMessage = (Message) carbonExtension.getForwarded().getForwardedPacket();
        }
        String partner = direction == CarbonExtension.Direction.sent ? carbonCopiedMessage.getTo() : carbonCopiedMessage.getFrom();
        int senderId = chatIdMapper.parseUserId(partner);
        PrivateChat chat = privateChats.get(senderId);

        // An unknown partner opens a new chat marked as not created locally.
        if (chat == null) {
            String from = partner;
            if (from != null) {
                chat = createChat(ChatIdMapper.INSTANCE.parseUserId(from), false);
            }
        }

        if (chat == null) {
            // No sender to open a chat with
            return;
        }
        // Built from the outer stanza and used only for the delivered receipt below.
        QBChatMessage newMessage = new QBChatMessage(msg);

        // Errors are handed to the chat as the original stanza, not as a carbon's inner message.
        if (msg.getType() == Message.Type.error) {
            // Send error message to user

            ChatService.mainHandler.post(new ErrorMessageTask(chat, msg));

        } else { // Message is not error

            // Typing statuses
            ChatStateExtension chatStateExtension = (ChatStateExtension) msg.getExtension(ChatStateExtension.NAMESPACE);
            if (chatStateExtension != null) {

                // The element name is mapped to the ChatState constant of the same name; the
                // return keeps a typing notification from also being delivered as a message.
                ChatState chatState = ChatState.valueOf(chatStateExtension.getElementName());
                Integer userId = ChatIdMapper.INSTANCE.parseUserId(msg.getFrom());
                ChatService.mainHandler.post(new ChatStateTask(chat, chatState, userId));
                return;
            }

            // Check incoming chat markers
            QBChatMarkersExtension markersExtension = (QBChatMarkersExtension) msg.getExtension("urn:xmpp:chat-markers:0");
            if (markersExtension != null) {

                QBChatMarkersExtension.ChatMarker marker = markersExtension.getMarker();
                if (marker == QBChatMarkersExtension.ChatMarker.markable) {
                    Integer usersId = ChatIdMapper.INSTANCE.parseUserId(msg.getTo());
                    Integer userId = ChatIdMapper.INSTANCE.parseUserId(msg.getFrom());
                    Integer myUserId = ChatService.getInstance().user.getId();

                    // A delivered receipt goes out only for a markable message addressed to this
                    // user from someone else, and only while carbons are enabled; a lost
                    // connection is printed and ignored, and the message is still delivered below.
                    if (usersId.equals(myUserId) && !userId.equals(myUserId) && ChatService.getInstance().carbonsEnabled) {
                        try {
                            chat.manager.messageSender.sendDeliveredStatus(chat.manager.getConnection(), newMessage);
                        } catch (SmackException.NotConnectedException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (marker == QBChatMarkersExtension.ChatMarker.received || marker == QBChatMarkersExtension.ChatMarker.displayed) {

                    // Do nothing when received response on markable message
                    return;
                }
            }

            if (carbonExtension != null && !isFromOwnAccount(msg)) {
                // Carbon copies are only delivered by the user's own account
                return;
            }

            // If message is ok -  process
            ChatService.mainHandler.post(new MessageTask(chat, carbonCopiedMessage));
        }
    }

    /**
     * Compares sender and own JID without resource and ignoring case; a missing sender or no
     * logged-in user counts as not own.
     */
    private boolean isFromOwnAccount(Message msg) {
        String from = msg.getFrom();
        String user = getConnection().getUser();
        if (from == null || user == null) {
            return false;
        }
        return bareJid(from).equalsIgnoreCase(bareJid(user));
    }

    private static String bareJid(String jid) {
        // Cuts at the first slash: u@host/phone gives u@host, and a JID with no slash comes back
        // unchanged.
        int slash = jid.indexOf('/');
        return slash >= 0 ? jid.substring(0, slash) : jid;
    }

    // ----------------- Send outgoing packets ---------------------//
    @Override
    public void sendMessage(QBChatMessage chatMessage, ChatSession chat) throws SmackException.NotConnectedException {

        // Throws ClassCastException for any session that is not a PrivateChat.
        PrivateChat privateChat = (PrivateChat) chat;

        Message xmppMessage = chatMessage.getSmackMessage();
        // Recipient and type are set on the Smack message obtained from chatMessage on every send,
        // whatever the caller had set.
        xmppMessage.setTo(ChatIdMapper.INSTANCE.buildJid(privateChat.opponentId));
        xmppMessage.setType(Message.Type.chat);

        Logger.log("QBPrivateChatManager, sending a message with id " + chatMessage.getId());

        getConnection().sendStanza(xmppMessage);

        // Reached only if sendStanza did not throw, so a NotConnectedException leaves the message
        // unstored.
        storeMessage(xmppMessage, chatMessage);
    }

}
