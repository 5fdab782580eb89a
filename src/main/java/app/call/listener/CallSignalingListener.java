package app.call.listener;

import com.mivavan.chatwithstrangers.livevideochat.svcactivities.MainRandomVideoCall;

import d.g.f.a.e_2;

public class CallSignalingListener implements e_2.e_3 {
    public final MainRandomVideoCall call;


    public CallSignalingListener(MainRandomVideoCall call) {
        this.call = call;
    }

}
