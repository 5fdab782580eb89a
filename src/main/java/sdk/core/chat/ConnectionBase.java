/*
 * Holds the XMPP connection through a weak reference, so subclasses do not keep it alive.
 * getConnection returns null once it has been collected.
 */
package sdk.core.chat;

import java.lang.ref.WeakReference;

import org.jivesoftware.smack.XMPPConnection;

public abstract class ConnectionBase {

	public final WeakReference<XMPPConnection> connectionRef;

	public ConnectionBase(XMPPConnection connection) {
		this.connectionRef = new WeakReference<XMPPConnection>(connection);
	}

	public final XMPPConnection getConnection() {
		return this.connectionRef.get();
	}
}
