package chat.listener;

import sdk.core.chat.PrivateChat;

public interface ChatStateListener
{
    void notifyChatStateChanged(PrivateChat chat, boolean chatting);
}
