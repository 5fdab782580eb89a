/*
 * Told when a dialog with a contact is created, and whether this side started it.
 */
package chat.listener;

import sdk.core.chat.ChatContact;

public interface DialogCreatedListener
{
    void notifyDialogCreated(ChatContact dialog, boolean isInitiator);
}
