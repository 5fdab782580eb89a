package chat.listener;

import chat.error.ChatException;

import com.quickblox.chat.model.QBChatMessage;

public interface MessageCallback
{
    void notifyMessageReceived(String id, QBChatMessage message, Integer behavior);
    void notifyMessageError(String id, ChatException exception, QBChatMessage message, Integer behavior);
}
