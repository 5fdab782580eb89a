/*
 * Keeps one ChatManager per XMPP connection, each with a map of ChatDialog objects keyed by user
 * id. The constructor registers a synchronous stanza listener. It accepts only headline messages
 * tagged for the WebRTC video chat module, finds or creates the dialog for the sender, and
 * notifies that dialog's listeners and then the manager-wide listeners. Creating a dialog, whether
 * from an incoming stanza or a direct call, fires the dialogCreatedListeners.
 */
package sdk.core.chat;

import com.quickblox.chat.model.QBChatMessageExtension;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

import sdk.core.base.log.Logger;
import chat.listener.DialogCreatedListener;
import chat.listener.PacketListener;

public class ChatManager extends ConnectionBase {

    /**
     * Wrapped so that single get and put calls can come from both the stanza-processing thread and
     * callers of createDialog.
     */
    public Map<Integer, ChatDialog> dialogs = Collections.synchronizedMap(new HashMap<Integer, ChatDialog>());

    /**
     * Weak keys let an entry drop once its connection is garbage collected. The constructor adds
     * each new manager here.
     */
    public static final Map<XMPPConnection, ChatManager> connections = new WeakHashMap<XMPPConnection, ChatManager>();
    public static final String TAG = ChatManager.class.getSimpleName();
    public Set<DialogCreatedListener> dialogCreatedListeners = new CopyOnWriteArraySet<DialogCreatedListener>();
    public Set<PacketListener> messageListeners = new CopyOnWriteArraySet<PacketListener>();

    /**
     * Returns the manager already registered for the connection, or builds one whose constructor
     * registers it. Because this method is synchronized, concurrent calls for one connection build
     * at most one manager.
     */
    public static synchronized ChatManager getInstance(XMPPConnection connection) {
        ChatManager manager = connections.get(connection);
        if (null == manager) {
            manager = new ChatManager(connection);
        }
        return manager;
    }

    public ChatManager(XMPPConnection connection) {
        super(connection);

        // Accept only headline messages that belong to the video chat module
        StanzaFilter incomingMessageFilter = new StanzaFilter() {
            @Override
            public boolean accept(Stanza packet) {
                if (!(packet instanceof Message)) {
                    return false;
                }
                Message message = (Message) packet;
                if (!message.getType().equals(Message.Type.headline)) {
                    return false;
                }
                // The extension is looked up by element name extraParams in the jabber:client
                // namespace, and a message without it is rejected.
                QBChatMessageExtension msgExtension = message.getExtension("extraParams", "jabber:client");
                if (msgExtension == null) {
                    return false;
                }
                return "WebRTCVideoChat".equals(msgExtension.getProperty("moduleIdentifier"));
            }
        };
        StanzaListener incomingMessageListener = new StanzaListener() {
            @Override
            public void processPacket(Stanza packet) {
                Logger.debug("syncStanzaListener in " + TAG);
                Message message = (Message) packet;

                int userId = ChatIdMapper.INSTANCE.parseUserId(message.getFrom());
                ChatDialog dialog = ChatManager.this.getDialog(userId);
                if (dialog == null) {
                    dialog = ChatManager.this.createDialog(message.getFrom());
                }

                if (dialog == null) {
                    return;
                }
                // Per-dialog listeners receive the dialog. The manager-wide listeners below
                // receive null instead and have only the message to go by.
                for (PacketListener listener : dialog.messageListeners) {
                    listener.notifyXmppMessage(dialog, message);
                }

                for (PacketListener listener : ChatManager.this.messageListeners) {
                    listener.notifyXmppMessage(null, message);
                }
            }
        };

        connection.addSyncStanzaListener(incomingMessageListener, incomingMessageFilter);
        connections.put(connection, this);
    }

    public ChatDialog getDialog(int userId) {
        return dialogs.get(userId);
    }

    private ChatDialog createDialog(final String from) {
        if (from == null) {
            return null;
        }
        int userId = ChatIdMapper.INSTANCE.parseUserId(from);
        return createDialog(userId, false);
    }

    /**
     * Always builds a new dialog and puts it under userId, replacing any existing entry, then
     * tells every creation listener whether this side started it. Incoming stanzas pass false.
     */
    public final ChatDialog createDialog(int userId, boolean isInitiator) {
        ChatDialog dialog = new ChatDialog(this, userId);
        dialogs.put(userId, dialog);
        for (DialogCreatedListener listener : dialogCreatedListeners) {
            listener.notifyDialogCreated(dialog, isInitiator);
        }
        return dialog;
    }
}
