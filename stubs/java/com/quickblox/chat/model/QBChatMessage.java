// Stand-in for the hosted chat SDK's chat message: an id, a body, a sender and the extraParams properties.
package com.quickblox.chat.model;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;

import java.util.HashMap;
import java.util.Map;

import chat.util.UniqueId;
import sdk.core.chat.ChatIdMapper;

public class QBChatMessage {
    public static final String PROPERTY_DIALOG_ID = "dialog_id";

    public String id;
    public String body;
    public Integer senderId;
    public Map<String, Object> properties = new HashMap<>();
    /** Asks the recipient for received and displayed markers. */
    public boolean markable;

    public QBChatMessage() {
        id = new UniqueId().toString();
    }

    /** Reads a received stanza: a room JID's sender is its nickname, a user JID's its user id. */
    public QBChatMessage(Message message) {
        id = message.getStanzaId();
        body = message.getBody();
        String from = message.getFrom();
        if (from != null) {
            senderId = ChatIdMapper.INSTANCE.isRoomJid(from)
                    ? ChatIdMapper.INSTANCE.parseResourceId(from) : Integer.valueOf(ChatIdMapper.INSTANCE.parseUserId(from));
        }
        QBChatMessageExtension extension = message.getExtension(QBChatMessageExtension.ELEMENT, QBChatMessageExtension.NAMESPACE);
        if (extension != null) {
            properties.putAll(extension.getProperties());
        }
    }

    public String getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Integer getSenderId() {
        return senderId;
    }

    public void setSenderId(Integer senderId) {
        this.senderId = senderId;
    }

    public String getDialogId() {
        return (String) properties.get(PROPERTY_DIALOG_ID);
    }

    public void setDialogId(String dialogId) {
        setProperty(PROPERTY_DIALOG_ID, dialogId);
    }

    public void setMarkable(boolean markable) {
        this.markable = markable;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    /** A null value removes the property. */
    public void setProperty(String name, Object value) {
        if (value == null) {
            properties.remove(name);
        } else {
            properties.put(name, value);
        }
    }

    /** A new stanza with this message's id, body and properties; the caller sets its type and recipient. */
    public Message getSmackMessage() {
        Message message = new Message();
        message.setStanzaId(id);
        message.setBody(body);
        if (!properties.isEmpty()) {
            message.addExtension(new QBChatMessageExtension(new HashMap<>(properties)));
        }
        if (markable) {
            message.addExtension(new QBChatMarkersExtension(QBChatMarkersExtension.ChatMarker.markable, null));
        }
        return message;
    }

    /** A displayed (read) or received (delivered) marker for messageId, sent back to user userId. */
    public static Message buildDeliveredOrReadStatusMessage(boolean read, Integer userId, String messageId, String dialogId) {
        Message message = new Message(userId == null ? null : ChatIdMapper.INSTANCE.buildJid(userId), Message.Type.chat);
        message.addExtension(new QBChatMarkersExtension(
                read ? QBChatMarkersExtension.ChatMarker.displayed : QBChatMarkersExtension.ChatMarker.received, messageId));
        if (dialogId != null) {
            Map<String, Object> properties = new HashMap<>();
            properties.put(PROPERTY_DIALOG_ID, dialogId);
            message.addExtension(new QBChatMessageExtension(properties));
        }
        return message;
    }

    public static Message buildTypingStatusMessage(String jid, Message.Type type, ChatState state) {
        Message message = new Message(jid, type);
        message.addExtension(new ChatStateExtension(state));
        return message;
    }
}
