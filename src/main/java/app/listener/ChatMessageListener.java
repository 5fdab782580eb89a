package app.listener;

import org.json.JSONObject;

/**
 * Hears a chat message the partner sends over the signalling socket.
 */
public interface ChatMessageListener {
    void onMessage(JSONObject message, String type);
}
