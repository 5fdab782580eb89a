/*
 * Told when a private chat is created, and whether it was created locally.
 */
package chat.listener;

import sdk.core.chat.PrivateChat;

public interface ChatCreatedListener
{
    void notifyChatCreated(PrivateChat chat, boolean createdLocally);
}
