/*
 * Callback for presence updates, keyed by id.
 */
package chat.listener;

import com.quickblox.chat.model.QBPresence;

public interface PresenceCallback
{
    void notifyPresence(String id, QBPresence presence);
}
