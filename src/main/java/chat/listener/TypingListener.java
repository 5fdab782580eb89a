package chat.listener;

import sdk.core.chat.ChatParticipant;

public interface TypingListener<T extends ChatParticipant>
{
    void processUserIsTyping(T userId, Integer behavior);
    void processUserStopTyping(T userId, Integer behavior);
}
