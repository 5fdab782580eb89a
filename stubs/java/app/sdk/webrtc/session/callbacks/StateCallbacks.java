// Stand-in for the hosted video SDK's session state callbacks.
package app.sdk.webrtc.session.callbacks;

import webrtc.session.RTCSession;

public interface StateCallbacks {

    /** The session's state (getState()) changed. */
    void onSessionStateChanged(RTCSession session);

    void onListenersChanged(RTCSession session);
}
