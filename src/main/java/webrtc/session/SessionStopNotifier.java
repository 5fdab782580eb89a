/*
 * Runnable that tells every callback of the session that it stopped, passing the given
 * connection's user id and the user info map as received. The connection must not be null when any
 * callback exists.
 */
package webrtc.session;

import app.sdk.webrtc.session.callbacks.SessionCallbacks;

import java.util.Map;

public class SessionStopNotifier implements Runnable {

    public final RTCSession session;
    public final RTCConnection connection;
    public final Map userInfo;

    public SessionStopNotifier(RTCSession session, RTCConnection connection, Map userInfo) {
        this.session = session;
        this.connection = connection;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        for (SessionCallbacks callback : session.callbacks) {
            callback.onSessionStopped(session, connection.userId, userInfo);
        }
    }
}
