package chat.listener;

import sdk.core.chat.ChatParticipant;

/**
 * Per-chat handler for typing events, given the typing user's id.
 */
public interface TypingListener<T extends ChatParticipant>
{
    void processUserIsTyping(T chat, Integer userId);
    void processUserStopTyping(T chat, Integer userId);
}
