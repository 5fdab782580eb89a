/*
 * Represents a one-to-one chat with a single user, identified by userId, and sends messages to
 * that user's JID as headline stanzas over the connection held by its ChatManager. ChatManager
 * creates dialogs and feeds incoming stanzas to the listeners in messageListeners.
 */
package sdk.core.chat;

import com.quickblox.chat.model.QBChatMessage;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.id.StanzaIdUtil;

import chat.listener.PacketListener;

public class ChatDialog extends AbstractConnectionListener implements ChatContact {
	public final Set<PacketListener> messageListeners = new CopyOnWriteArraySet<PacketListener>();
	public ChatManager manager;
	public int userId;

	/**
	 * Converts the QuickBlox message to a Smack stanza and sends it. A NotConnectedException from
	 * the connection reaches the caller.
	 */
	public void sendMessage(QBChatMessage msg) throws SmackException.NotConnectedException {
		// Message type dialog - workaround
		msg.setDialogId(null);

		Message message = msg.getSmackMessage();
		String jid = ChatIdMapper.INSTANCE.buildJid(userId);

		message.setTo(jid);
		message.setType(Message.Type.headline);
		// Each stanza gets an id of its own, even when sent within the same millisecond.
		message.setStanzaId(StanzaIdUtil.newStanzaId());

		ConnectionBase base = this.manager;
		// The sender is filled in from the connection's logged-in user only when the stanza has
		// none, so a sender set beforehand is kept.
		if (message.getFrom() == null) {
			message.setFrom(base.getConnection().getUser());
		}
		base.getConnection().sendStanza(message);
	}

	@Override
	public boolean equals(Object other) {
		// Equality depends only on userId, so dialogs for the same user compare equal even under
		// different managers.
		return other instanceof ChatDialog && this.userId == ((ChatDialog) other).userId;
	}

	public ChatDialog(ChatManager manager, int userId) {
		this.manager = manager;
		this.userId = userId;
	}
}
