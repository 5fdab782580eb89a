/*
 * Keeps the group-chat rooms for one XMPP connection and routes incoming groupchat stanzas, plus
 * error stanzas from the multi-user-chat domain, to them. The constructor registers both stanza
 * listeners and stores the manager in the instances map, which getInstance reads. dispatchStanza
 * creates a room the first time a room JID is seen. It then sorts each message into system, error,
 * chat-state or ordinary and posts a matching runnable to ChatService.mainHandler. Markable
 * messages addressed to the current user can first trigger a read status through receiptSender.
 */
package sdk.core.chat;

import com.quickblox.chat.model.QBChatMarkersExtension;
import com.quickblox.chat.model.QBChatMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;

import chat.listener.SessionCallback;

@Deprecated
public class GroupChatManager extends ChatManagerBase {

    /**
     * Keyed by the bare room JID (the part before "/"). It is synchronized because dispatchStanza
     * writes to it from both stanza listeners, and one of them is asynchronous.
     */
    public Map<String, GroupChat> rooms = Collections.synchronizedMap(new HashMap<String, GroupChat>());

    /**
     * RoomJoinNotifier iterates over this set. The copy-on-write set lets callbacks be added or
     * removed while a notification is running.
     */
    public Set<SessionCallback> listeners = new CopyOnWriteArraySet<SessionCallback>();
    public MessageSender receiptSender;

    /**
     * Weak keys mean an entry here does not keep its connection alive.
     */
    public final static Map<XMPPConnection, GroupChatManager> instances =
            new WeakHashMap<XMPPConnection, GroupChatManager>();

    public GroupChatManager(XMPPConnection connection) {
        super(connection);

        StanzaFilter filter = MessageTypeFilter.GROUPCHAT;
        StanzaListener stanzaListener = new StanzaListener() {
            @Override
            public void processPacket(Stanza stanza) {
                dispatchStanza(stanza);
            }
        };

        // The synchronous listener handles groupchat stanzas one at a time, in the order they
        // arrive.
        connection.addSyncStanzaListener(stanzaListener, filter);

        StanzaFilter errorFilter = MessageTypeFilter.ERROR;
        StanzaListener errorListener = new StanzaListener() {
            @Override
            public void processPacket(Stanza stanza) {
                // This listener receives error stanzas of every origin. Only those whose from JID
                // contains the MUC domain are dispatched.
                if (stanza.getFrom().contains(ChatIdMapper.INSTANCE.mucDomain())) {
                    dispatchStanza(stanza);
                }
            }
        };

        connection.addAsyncStanzaListener(errorListener, errorFilter);
        instances.put(connection, this);
        this.receiptSender = new MessageSender();
    }

    /**
     * On a miss, the constructor stores the new manager itself, so later calls get the same one.
     * Synchronization stops two threads from creating two managers, each of which would register
     * its own listeners.
     */
    public static synchronized GroupChatManager getInstance(XMPPConnection connection) {
        GroupChatManager manager = instances.get(connection);
        if (manager == null) {
            manager = new GroupChatManager(connection);
        }
        return manager;
    }

    @Override
    public StanzaFilter getFilter() {
        return MessageTypeFilter.GROUPCHAT;
    }

    @Override
    public ChatSession getChat(Message message) {
        // Works only when "to" equals the key used in createRoom. A full JID with a resource finds
        // no room and returns null.
        return rooms.get(message.getTo());
    }

    @Override
    public void sendMessage(QBChatMessage chatMessage, ChatSession room) throws SmackException.NotConnectedException {
        GroupChat groupChat = (GroupChat) room;
        Message message = chatMessage.getSmackMessage();
        message.setTo(groupChat.roomJid);
        message.setType(Message.Type.groupchat);
        groupChat.multiUserChat.sendMessage(message);
        // Stored only after the send succeeds; a NotConnectedException skips storage.
        storeMessage(message, chatMessage);
    }

    public GroupChat createRoom(String roomJid) throws IllegalArgumentException {
        if (roomJid.isEmpty()) {
            throw new IllegalArgumentException("Room name and jid can't be null or empty");
        }

        GroupChat room = new GroupChat(this, roomJid);
        // Overwrites any room already stored under this JID, which drops the earlier GroupChat.
        rooms.put(roomJid, room);
        return room;
    }

    private void dispatchStanza(Stanza packet) {

        Message message = (Message) packet;
        // detect room by room jid

        String roomJid = message.getFrom().contains("/") ? message.getFrom().split("/")[0] : message.getFrom();


        GroupChat room = rooms.get(roomJid);
        boolean roomCreated = false;

        if (room == null) {
            room = createRoom(roomJid);
            rooms.put(roomJid, room);
            roomCreated = true;
        }

        // A join notice is sent only when this stanza created the room and is not a system
        // message. A room first created by a system message never gets one.
        if(roomCreated && !GroupChat.isSystemMessage(message)) {
            ChatService.mainHandler.post(new RoomJoinNotifier(this, room));
        }
        if (GroupChat.isSystemMessage(message)) {

            // system messages are not dispatched to listeners
            String msg = message.getBody();
            // Both branches are empty, so every system message stops here after any room creation.
            if (msg.equals("Welcome! You created new Multi User Chat Room. Room is locked now. Configure it please!")) {
                // room was just created
            } else if (msg.equals("Room is now unlocked")) {
                // room was unlocked
            }
            return;
        }


        if (message.getType() == Message.Type.error) {
            ChatService.mainHandler.post(new ErrorRunnable(room, message));
            return;
        }


        ChatStateExtension chatState = (ChatStateExtension) message.getExtension("http://jabber.org/protocol/chatstates");
        if (chatState != null) {
            // The element name must match a ChatState constant such as composing, or valueOf
            // throws. The sender id comes from the resource part of the room JID.
            ChatState state = ChatState.valueOf(chatState.getElementName());
            Integer uid = ChatIdMapper.INSTANCE.parseResourceId(message.getFrom());
            ChatService.mainHandler.post(new ChatStateRunnable(room, state, uid));
            return;

        }

        QBChatMarkersExtension markable = (QBChatMarkersExtension) message.getExtension("urn:xmpp:chat-markers:0");

        if (markable != null && markable.getMarker() == QBChatMarkersExtension.ChatMarker.markable) {

            Integer toUid = ChatIdMapper.INSTANCE.parseUserId(message.getTo());
            Integer fromUid = ChatIdMapper.INSTANCE.parseResourceId(message.getFrom());
            Integer myUid = ChatService.getInstance().user.getId();

            // For example, with to-user 5, from-resource 7 and current user 5, this is true; with
            // from-resource 5 it is false, so our own markable messages get no read status.
            boolean messageForMe = toUid.equals(myUid) && !fromUid.equals(myUid);

            if (messageForMe && ChatService.getInstance().sendReadStatusEnabled) {
                try {
                    // send read msg status
                    GroupChatManager roomManager = room.manager;
                    roomManager.receiptSender.sendReadStatusForStanza(roomManager.getConnection(), message);
                } catch (SmackException.NotConnectedException e) {
                    // A failed read-status send is only printed, and the message is still
                    // dispatched below.
                    e.printStackTrace();
                }
            }
        }

        // Markable messages reach listeners like plain ones once read-status handling is done.
        ChatService.mainHandler.post(new MessageRunnable(room, message));
    }
}
