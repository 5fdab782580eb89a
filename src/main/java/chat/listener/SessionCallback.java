/*
 * Callback that hands over a group chat session.
 */
package chat.listener;

import sdk.core.chat.GroupChat;

public interface SessionCallback
{
    void notifySession(GroupChat session);
}
