/*
 * Runnable that reports a change in one user's state to every callback of the session, passing the
 * user id and user info it was built with. Unlike the hang-up and stop notifiers, it reads no
 * connection.
 */
package webrtc.session;

import app.sdk.webrtc.session.callbacks.SessionCallbacks;

import java.util.Map;

public class UserStateNotifier implements Runnable {
    public final Integer userId;
    public final RTCSession session;
    public final Map<String,String> userInfo;

    public UserStateNotifier(RTCSession session, Integer userId, Map<String,String> userInfo) {
        this.session = session;
        this.userId = userId;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        for (SessionCallbacks callback : session.callbacks) {
             callback.onUserStateChanged(session,userId, userInfo);
        }
    }
}
