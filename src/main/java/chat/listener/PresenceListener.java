/*
 * Handler for presence updates in a group chat.
 */
package chat.listener;

import com.quickblox.chat.model.QBPresence;

import sdk.core.chat.GroupChat;

public interface PresenceListener
{
    void processPresence(GroupChat participant, QBPresence presence);
}
