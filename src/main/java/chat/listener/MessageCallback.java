/*
 * Callback for incoming chat messages and message errors, keyed by dialog id and sender id.
 */
package chat.listener;

import chat.error.ChatException;

import com.quickblox.chat.model.QBChatMessage;

public interface MessageCallback
{
    void notifyMessageReceived(String dialogId, QBChatMessage message, Integer senderId);
    void notifyMessageError(String dialogId, ChatException exception, QBChatMessage message, Integer senderId);
}
