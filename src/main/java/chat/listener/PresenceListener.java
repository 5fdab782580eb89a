package chat.listener;

import com.quickblox.chat.model.QBPresence;

import sdk.core.chat.ChatSession2;

public interface PresenceListener
{
    void processPresence(ChatSession2 participant, QBPresence presence);
}
