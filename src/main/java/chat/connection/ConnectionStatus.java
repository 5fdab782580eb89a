package chat.connection;

/**
 * Contract for asking whether a connection is active and ready.
 */
public interface ConnectionStatus
{
    boolean isActive();
    boolean isReady();
}
