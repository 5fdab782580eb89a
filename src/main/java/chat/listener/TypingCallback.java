package chat.listener;

/**
 * Callback for typing started and stopped, keyed by id.
 */
public interface TypingCallback
{
    void notifyUserIsTyping(String id, Integer behavior);
    void notifyUserStoppedTyping(String id, Integer behavior);
}
