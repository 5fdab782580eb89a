package chat.listener;

import sdk.core.chat.ChatContact;

public interface ConnectionStateListener
{
    void notifyConnectionChanged(ChatContact with, boolean state);
}
