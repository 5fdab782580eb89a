/*
 * Holds the call screen for use as a QuickBlox signaling callback; no callback methods are
 * overridden in this class.
 */
package app.call.listener;

import com.mivavan.chatwithstrangers.livevideochat.svcactivities.MainRandomVideoCall;

import com.quickblox.videochat.webrtc.callbacks.QBRTCCallbacks;

public class CallSignalingListener implements QBRTCCallbacks.SignalingCallback {
    public final MainRandomVideoCall call;


    public CallSignalingListener(MainRandomVideoCall call) {
        this.call = call;
    }

}
