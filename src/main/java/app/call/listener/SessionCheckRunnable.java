package app.call.listener;

import com.mivavan.chatwithstrangers.livevideochat.svcactivities.MainRandomVideoCall;

import d.g.f.a.i_2;

import java.util.HashMap;

public class SessionCheckRunnable implements Runnable {
    public final MainRandomVideoCall call;


    public SessionCheckRunnable(MainRandomVideoCall call) {
        this.call = call;
    }

    @Override
    public void run() {
        if (call.currentSession == null) {
            return;
        }

        i_2.k_2 sessionState = this.call.currentSession.r();
        if (i_2.k_2.QB_RTC_SESSION_NEW.equals(sessionState)) {
            if (call.currentSession != null) {
                call.currentSession.C(new HashMap<>());
            }
        } else {
            this.call.endCall();
        }
    }
}
