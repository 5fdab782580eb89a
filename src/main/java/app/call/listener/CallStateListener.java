package app.call.listener;

import com.mivavan.chatwithstrangers.livevideochat.svcactivities.MainRandomVideoCall;

import d.g.f.a.e_2;

public class CallStateListener implements e_2.d_2 {

    public final MainRandomVideoCall call;


    public CallStateListener(MainRandomVideoCall call) {
        this.call = call;
    }
}
