/*
 * Callback for sent and delivered message events, keyed by id.
 */
package chat.listener;

import com.quickblox.chat.model.QBChatMessage;

public interface MessageStatusCallback
{
    void notifyMessageSent(String id, QBChatMessage message);
    void notifyMessageDelivered(String id, QBChatMessage message);
}
