/*
 * Marker type tying an XMPP connection type to a connection-config type, with no methods.
 */
package chat.connection;

import org.jivesoftware.smack.AbstractXMPPConnection;

public interface ChatConnectionProvider<T extends AbstractXMPPConnection, C extends ConnectionConfig>
{
}
