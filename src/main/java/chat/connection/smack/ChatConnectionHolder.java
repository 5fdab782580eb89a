package chat.connection.smack;

import chat.connection.ChatConnectionProvider;

public class ChatConnectionHolder implements ChatConnectionProvider<SmackTcpConnection, ConnectionSettings>
{
    public ConnectionSettings connection;

    public ChatConnectionHolder(ConnectionSettings connection)
    {
        this.connection = connection;
    }
}
