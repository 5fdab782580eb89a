/*
 * Sends delivered or read status stanzas built by QBChatMessage.buildDeliveredOrReadStatusMessage,
 * where true means read and false means delivered. The ids come either from a QBChatMessage or,
 * for a raw incoming stanza, from its from JID, stanza id and extraParams extension.
 */
package sdk.core.chat;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBChatMessageExtension;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;

public class MessageSender {
    public MessageSender() {
    }

    public void sendReadStatus(XMPPConnection connection, QBChatMessage qbChatMessage) throws SmackException.NotConnectedException {
        // The original message's sender id is passed, as in sendDeliveredStatus.
        Integer selfId = qbChatMessage.getSenderId();
        String messageId = qbChatMessage.getId();
        String dialogId = qbChatMessage.getDialogId();

        Message message = QBChatMessage.buildDeliveredOrReadStatusMessage(true, selfId, messageId, dialogId);
        try {
            connection.sendStanza(message);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }

    public void sendReadStatusForStanza(XMPPConnection connection, Message originalMessage) throws SmackException.NotConnectedException {

        Integer fromId = null;

        String from = originalMessage.getFrom();

        if(from != null) {

            // Room JIDs carry the sender id in the resource part, direct JIDs in the user part. A
            // null from leaves fromId null.
            if(ChatIdMapper.INSTANCE.isRoomJid(from)) {

                fromId = ChatIdMapper.INSTANCE.parseResourceId(from);
            } else {
                fromId = ChatIdMapper.INSTANCE.parseUserId(from);
            }
        }




        QBChatMessageExtension extension = originalMessage.getExtension("extraParams", "jabber:client");
        String dialogId = null;
        // The dialog id stays null when the extension or its property map is missing.
        if(extension != null && extension.getProperties() != null) {
            dialogId = (String) extension.getProperties().get("dialog_id");
        }

        Message message = QBChatMessage.buildDeliveredOrReadStatusMessage(true, fromId, originalMessage.getStanzaId(), dialogId);
        try {
            connection.sendStanza(message);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }

    public void sendDeliveredStatus(XMPPConnection connection, QBChatMessage qbChatMessage) throws SmackException.NotConnectedException {
        Message message = QBChatMessage.buildDeliveredOrReadStatusMessage(false, qbChatMessage.getSenderId(),
                qbChatMessage.getId(), qbChatMessage.getDialogId());
        // Unlike both read-status methods, this one lets NotConnectedException reach the caller.
        connection.sendStanza(message);
    }



}
