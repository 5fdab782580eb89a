/*
 * Receives camera events from the WebRTC capturer for the call screen. Only a frozen camera leads
 * to any action, which is ending the call; every other event is ignored.
 */
package app.call.listener;

import com.mivavan.chatwithstrangers.livevideochat.svcactivities.MainRandomVideoCall;

import org.webrtc.CameraVideoCapturer;

public class CameraEventsLogger implements CameraVideoCapturer.CameraEventsHandler {
    public final MainRandomVideoCall call;


    public CameraEventsLogger(MainRandomVideoCall call) {
        this.call = call;
    }

    @Override
    public void onCameraError(String errorDescription) {


    }

    @Override
    public void onCameraDisconnected() {

    }

    @Override
    public void onCameraFreezed(String errorDescription) {
        // A freeze ends the whole call at once rather than retrying the camera, and the error text
        // is dropped.
        this.call.endCall();
    }

    @Override
    public void onCameraOpening(String cameraName) {

    }

    @Override
    public void onFirstFrameAvailable() {

    }

    @Override
    public void onCameraClosed() {

    }
}
