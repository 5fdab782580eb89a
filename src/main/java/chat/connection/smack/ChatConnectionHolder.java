package chat.connection.smack;

import chat.connection.ChatConnectionProvider;

/**
 * Binds the Smack TCP connection type to ConnectionSettings and keeps one settings object in a
 * public field.
 */
public class ChatConnectionHolder implements ChatConnectionProvider<SmackTcpConnection, ConnectionSettings>
{
    public ConnectionSettings settings;

    public ChatConnectionHolder(ConnectionSettings settings)
    {
        this.settings = settings;
    }
}
