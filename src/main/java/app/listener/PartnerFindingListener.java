package app.listener;

import org.json.JSONObject;

/**
 * Hears an offer that reaches the partner search screen.
 */
public interface PartnerFindingListener {
    void startCall(JSONObject offer, boolean isVideoCall);
}
