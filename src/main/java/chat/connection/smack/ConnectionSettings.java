package chat.connection.smack;

import chat.connection.ConnectionConfig;

/**
 * Adds keep-alive and delivery options to the base connection settings: ping interval 60,
 * reconnect on, offline queue and carbons off.
 */
public class ConnectionSettings extends ConnectionConfig<ConnectionSettings>
{
    public int pingInterval = 60;
    /**
     * No initializer, so this starts at 0 until a caller sets it.
     */
    public int maxRetries;
    public boolean reconnectEnabled = true;
    public boolean offlineQueue = false;
    public boolean carbonsEnabled = false;
}
