package app.live.video.call.listener;

import org.json.JSONObject;

/**
 * Hears the signalling messages of a running call: candidates, answer, reject, call-me-back.
 */
public interface CallingActivityListener {
    void handleSignalingMessage(JSONObject message);
}
