/*
 * Runnable that reports a hang-up to every callback of the session, passing the given connection's
 * user id and the user info map unchanged, after logging how many callbacks it will call.
 */
package webrtc.session;

import sdk.support.app.helper.AppUtils;
import app.sdk.webrtc.session.callbacks.SessionCallbacks;

import java.util.Map;

public class HangUpNotifier implements Runnable {
    public final Map userInfo;
    public final RTCConnection connection;
    public final RTCSession session;

    public HangUpNotifier(RTCSession session, RTCConnection connection, Map userInfo) {
        this.session = session;
        this.connection = connection;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        RTCSession.log.debug("i0", AppUtils.newBuilder("Notify users about hangUp session in count of ").append(session.callbacks.size()).toString());
        for (SessionCallbacks callback : session.callbacks) {
            // The connection is read once per callback, so a null connection fails only when at
            // least one callback is registered.
            callback.onHangUp(session, connection.userId, userInfo);
        }
    }
}
