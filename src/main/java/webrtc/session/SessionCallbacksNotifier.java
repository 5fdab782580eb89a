/*
 * Runnable that logs how many callbacks the session has, then calls onSessionStarted on each one
 * in the set's iteration order, passing the session itself.
 */
package webrtc.session;

import sdk.support.app.helper.AppUtils;
import app.sdk.webrtc.session.callbacks.SessionCallbacks;

public class SessionCallbacksNotifier implements Runnable {
    public final RTCSession session;

    public SessionCallbacksNotifier(RTCSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        RTCSession.log.debug("i0", AppUtils.newBuilder("Notify sesions callbacks in count of:").append(session.callbacks.size()).toString());
        for (SessionCallbacks callback : session.callbacks) {
            callback.onSessionStarted(session);
        }
    }
}
