// Stand-in for the hosted video SDK's session callbacks: a new incoming session, and what an opponent did.
package app.sdk.webrtc.session.callbacks;

import java.util.Map;

import webrtc.session.RTCSession;

public interface SessionCallbacks {

    /** A call from another user arrived as a new session. */
    void onSessionStarted(RTCSession session);

    /** The opponent accepted the call. */
    void onUserStateChanged(RTCSession session, Integer userId, Map<String, String> userInfo);

    /** The opponent rejected the call. */
    void onSessionStopped(RTCSession session, Integer userId, Map<String, String> userInfo);

    /** The opponent hung up. */
    void onHangUp(RTCSession session, Integer userId, Map<String, String> userInfo);
}
