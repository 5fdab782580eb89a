/*
 * Per-participant handler for incoming chat messages and errors, typed to a ChatParticipant
 * subtype.
 */
package chat.listener;

import chat.error.ChatException;

import com.quickblox.chat.model.QBChatMessage;

import sdk.core.chat.ChatParticipant;

public interface MessageListener<T extends ChatParticipant>
{
    void processMessage(T participant, QBChatMessage msg);
    void processError(T participant, ChatException e, QBChatMessage originMessage);
}
