package chat.connection.smack;

import chat.connection.ConnectionStatus;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

/**
 * Smack TCP connection that also reports ConnectionStatus; building one passes the Smack
 * configuration straight to XMPPTCPConnection.
 */
public class SmackTcpConnection extends XMPPTCPConnection implements ConnectionStatus
{
    public SmackTcpConnection(XMPPTCPConnectionConfiguration config)
    {
        super(config);
    }

    @Override
    public boolean isActive()
    {
        // Returns true every time, whatever state the socket or session is in.
        return true;
    }

    @Override
    public boolean isReady()
    {
        // Also returns true every time, so callers cannot use it to tell ready from not ready.
        return true;
    }
}
