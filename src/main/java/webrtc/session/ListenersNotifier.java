/*
 * Runnable that calls onListenersChanged on each listener that also implements StateCallbacks.
 * Unlike the other notifiers, it iterates the set passed at construction rather than
 * session.callbacks.
 */
package webrtc.session;

import app.sdk.webrtc.session.callbacks.SessionCallbacks;
import app.sdk.webrtc.session.callbacks.StateCallbacks;

import java.util.Set;

public class ListenersNotifier implements Runnable {
    public final RTCSession session;
    public final Set<SessionCallbacks> listeners;

    public ListenersNotifier(RTCSession rtcSession, Set<SessionCallbacks> listeners) {
        this.session = rtcSession;
        this.listeners = listeners;
    }

    @Override
    public void run() {
        for (SessionCallbacks callback : listeners) {
            if (callback instanceof StateCallbacks) {
                ((StateCallbacks) callback).onListenersChanged(session);
            }
        }
    }
}
