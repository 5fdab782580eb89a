/*
 * Holds the call screen for use as a QuickBlox session state callback; no callback methods are
 * overridden in this class.
 */
package app.call.listener;

import com.mivavan.chatwithstrangers.livevideochat.svcactivities.MainRandomVideoCall;

import com.quickblox.videochat.webrtc.callbacks.QBRTCCallbacks;

public class CallStateListener implements QBRTCCallbacks.SessionStateCallback {

    public final MainRandomVideoCall call;


    public CallStateListener(MainRandomVideoCall call) {
        this.call = call;
    }
}
