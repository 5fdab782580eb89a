package chat.listener;

import sdk.core.chat.ChatSession2;

public interface SessionCallback
{
    void notifySession(ChatSession2 session);
}
