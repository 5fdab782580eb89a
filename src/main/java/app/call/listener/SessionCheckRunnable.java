/*
 * Settles the call screen's current session when run: a session still in the new state is rejected
 * with empty extra data, and a session in any other state ends the call through the screen.
 */
package app.call.listener;

import com.mivavan.chatwithstrangers.livevideochat.svcactivities.MainRandomVideoCall;

import webrtc.session.WebRtcClient;

import java.util.HashMap;

public class SessionCheckRunnable implements Runnable {
    public final MainRandomVideoCall call;


    public SessionCheckRunnable(MainRandomVideoCall call) {
        this.call = call;
    }

    @Override
    public void run() {
        // With no session there is nothing to reject or end.
        if (call.currentSession == null) {
            return;
        }

        WebRtcClient.SessionState sessionState = this.call.currentSession.getState();
        if (WebRtcClient.SessionState.QB_RTC_SESSION_NEW.equals(sessionState)) {
            // The shared field is read again before rejecting, because the call screen can change
            // it.
            if (call.currentSession != null) {
                call.currentSession.rejectCall(new HashMap<>());
            }
        } else {
            this.call.endCall();
        }
    }
}
