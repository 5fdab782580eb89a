/*
 * Per-participant handler for messages that were sent or that failed.
 */
package chat.listener;

import com.quickblox.chat.model.QBChatMessage;

import sdk.core.chat.ChatParticipant;

public interface MessageStatusListener<T extends ChatParticipant>
{
    void processMessageSent(T participant, QBChatMessage msg);
    void processMessageFailed(T participant, QBChatMessage msg);
}
