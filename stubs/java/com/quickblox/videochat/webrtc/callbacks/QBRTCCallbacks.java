// Stand-in for the hosted video SDK's call callback types; the app's listeners of these kinds override none of their calls.
package com.quickblox.videochat.webrtc.callbacks;

public class QBRTCCallbacks {

    /** Signalling callbacks. */
    public interface SignalingCallback {
    }

    /** Session state callbacks. */
    public interface SessionStateCallback {
    }
}
