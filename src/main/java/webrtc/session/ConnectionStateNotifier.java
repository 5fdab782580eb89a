/*
 * Runnable that tells the session's callbacks that its state changed; only callbacks that also
 * implement StateCallbacks are called, and all others are skipped.
 */
package webrtc.session;

import app.sdk.webrtc.session.callbacks.SessionCallbacks;
import app.sdk.webrtc.session.callbacks.StateCallbacks;

public class ConnectionStateNotifier implements Runnable {
    public final RTCSession session;

    public ConnectionStateNotifier(RTCSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        for (SessionCallbacks callback : session.callbacks) {
            if (callback instanceof StateCallbacks) {
                ((StateCallbacks) callback).onSessionStateChanged(session);
            }
        }
    }
}
