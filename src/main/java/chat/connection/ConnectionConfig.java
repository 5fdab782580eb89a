/*
 * Base settings for an XMPP connection, held as public mutable fields with defaults: TCP port
 * 5223, automatic reconnect, presence, compression and required security turned on, debug off.
 */
package chat.connection;

import sdk.core.settings.config.AppConfig;

public abstract class ConnectionConfig<T>
{
    public boolean autoReconnect = true;
    public int port = 5223;
    /**
     * Host and service name both start as the chat host read from the AppConfig singleton, and are
     * read again each time an instance is built.
     */
    public String host = AppConfig.getInstance().getChatHost();
    public String serviceName = AppConfig.getInstance().getChatHost();
    public boolean debug = false;
    public boolean sendPresence = true;
    public boolean compression = true;
    public boolean securityRequired = true;
}
