/*
 * Runnable that starts a session unless the session is destroyed. It stores the user info, moves
 * the session to the connecting state, and starts session.starter. It then starts each opponent
 * connection that exists and is still new.
 */
package webrtc.session;

import java.util.Map;

public class SessionStarter implements Runnable {

    public final RTCSession session;
    public final Map<String, String> userInfo;

    public SessionStarter(RTCSession session, Map<String, String> userInfo) {
        this.session = session;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        if (session.isDestroyed()) {
            RTCSession.log.debug("i0", "session destroyed");
            return;
        }

        session.sessionDescription.userInfo = userInfo;
        session.setState(WebRtcClient.SessionState.QB_RTC_SESSION_CONNECTING);

        session.starter.start();
        for (Integer userId : session.sessionDescription.opponents) {
            RTCConnection connection = session.connections.get(userId);
            // Opponents without a connection, or whose connection has already left the new state,
            // are skipped, so running this again does not restart them.
            if (connection == null) {
                continue;
            }
            if (connection.getState() != ConnectionState.QB_RTC_CONNECTION_NEW) {
                continue;
            }
            connection.start();
        }
    }
}
