/*
 * Routes incoming XMPP chat, group chat and error messages from a Smack connection onto
 * ChatService.mainHandler. One manager is kept per connection in a static weak map. Its
 * constructor registers a synchronous stanza listener behind a filter, and dispatchStanza decides
 * per message whether to post an error runnable, post a chat-message runnable or drop the message.
 * Error messages from the system-notification and video-call modules are turned away by the filter
 * before dispatch.
 */
package sdk.core.chat;

import com.quickblox.chat.model.QBChatMarkersExtension;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBChatMessageExtension;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.OrFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.carbons.packet.CarbonExtension;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;

import chat.listener.MessageCallback;

public class IncomingMessagesManager extends ConnectionBase {


    /**
     * Copy-on-write, so callbacks can be added or removed while the set is being iterated.
     */
    public Set<MessageCallback> listeners = new CopyOnWriteArraySet<MessageCallback>();
    /**
     * Keyed weakly by connection; the constructor fills it and getInstance reads it.
     */
    public final static Map<XMPPConnection, IncomingMessagesManager> instances =
            new WeakHashMap<XMPPConnection, IncomingMessagesManager>();

    public IncomingMessagesManager(XMPPConnection connection) {
        super(connection);
        // Accepts chat and groupchat messages plus the error messages ErrorMessageFilter lets
        // through; anything else never reaches dispatchStanza.
        StanzaFilter filter = new OrFilter(MessageTypeFilter.CHAT,
                MessageTypeFilter.GROUPCHAT,
                new IncomingMessagesManager.ErrorMessageFilter());

        StanzaListener stanzaListener = new StanzaListener() {
            @Override
            public void processPacket(Stanza stanza) {
                dispatchStanza(stanza);
            }
        };


        // Sync listeners are called in stanza order; dispatchStanza then posts the work to
        // ChatService.mainHandler, so callbacks run on that handler's thread.
        connection.addSyncStanzaListener(stanzaListener, filter);
        // Each construction registers another listener and overwrites this entry, so getInstance
        // is what keeps one manager per connection.
        instances.put(connection, this);
    }


    /**
     * Static synchronized makes the lookup and the creation one step, so two threads asking for
     * the same new connection share one manager.
     */
    public static synchronized IncomingMessagesManager getInstance(XMPPConnection connection) {
        IncomingMessagesManager manager = instances.get(connection);
        if (manager == null) {
            manager = new IncomingMessagesManager(connection);
        }
        return manager;
    }


    private void dispatchStanza(Stanza packet) {
        // The cast holds because every branch of the registered filter admits only Message
        // stanzas.
        Message message = (Message) packet;


        // Error messages skip every extension check and go to ErrorMessageRunnable with both the
        // wrapped and the raw message.
        if(message.getType() == Message.Type.error) {
            QBChatMessage qbChatMessage = new QBChatMessage(message);
            ChatService.mainHandler.post(new ErrorMessageRunnable(this, qbChatMessage, message));
            return;
        }


        CarbonExtension carbonExtension = (CarbonExtension) message.getExtension("urn:xmpp:carbons:2");

        // A carbon of a message this account sent from another client is unwrapped, so the
        // forwarded original is handled; carbons in the received direction stay wrapped.
        if(carbonExtension != null && carbonExtension.getDirection() == CarbonExtension.Direction.sent) {

            message = (Message) carbonExtension.getForwarded().getForwardedPacket();

        }


        ChatStateExtension chatState = (ChatStateExtension) message.getExtension("http://jabber.org/protocol/chatstates");

        // Chat-state notifications such as typing are dropped here and never posted.
        if(chatState != null) {
            return;
        }

        QBChatMarkersExtension markable = (QBChatMarkersExtension) message.getExtension("urn:xmpp:chat-markers:0");
        // Read and delivered markers end processing; a message with any other marker goes on to be
        // posted as a normal message.
        if(markable != null) {

            QBChatMarkersExtension.ChatMarker markerType = markable.getMarker();

            if(QBChatMarkersExtension.ChatMarker.displayed == markerType) {
                // read
                return;
            } else if (QBChatMarkersExtension.ChatMarker.received == markerType) {
                // received (delivered)
                return;
            }


        }


        QBChatMessage qbChatMessage = new QBChatMessage(message);

        // The dialog id comes from the wrapped message and travels with it to ChatMessageRunnable.
        String dialogId = qbChatMessage.getDialogId();

        ChatService.mainHandler.post(new ChatMessageRunnable(this, dialogId, qbChatMessage));

    }


    /**
     * Accepts only error-type messages, except those whose extraParams extension has
     * moduleIdentifier SystemNotifications or WebRTCVideoChat. Example: an error with no
     * extraParams passes, while one tagged WebRTCVideoChat is rejected.
     */
    public static class ErrorMessageFilter implements StanzaFilter {

        @Override
        public boolean accept(Stanza packet) {
            boolean result;
            boolean isMessage = packet instanceof Message;
            if (!isMessage) {
                result = false;
            } else {
                Message message = (Message) packet;
                boolean isError = message.getType().equals(Message.Type.error);
                if (!isError) {
                    result = false;
                } else {
                    QBChatMessageExtension errExtension = message.getExtension("extraParams", "jabber:client");
                    boolean isSystemModuleMessage = false;
                    if (errExtension != null) {
                        String moduleIdentifier = (String) errExtension.getProperties().get("moduleIdentifier");
                        isSystemModuleMessage = moduleIdentifier != null && moduleIdentifier.equals("SystemNotifications");
                    }

                    if (isSystemModuleMessage) {
                        result = false;
                    } else {
                        // Reads the same extraParams extension a second time, so both module
                        // checks see the same properties.
                        QBChatMessageExtension errExtension1 = message.getExtension("extraParams", "jabber:client");
                        boolean isCallModuleMessage = false;
                        if (errExtension1 != null) {
                            String moduleIdentifier = (String) errExtension1.getProperties().get("moduleIdentifier");
                            isCallModuleMessage = moduleIdentifier != null && moduleIdentifier.equals("WebRTCVideoChat");
                        }

                        if (isCallModuleMessage) {
                            result = false;
                        } else {
                            result = true;
                        }
                    }
                }
            }

            return result;
        }
    }
}
