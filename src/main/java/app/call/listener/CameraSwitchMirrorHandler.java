/*
 * Keeps the local preview's mirroring in step with the active camera after a WebRTC camera switch,
 * so only the front camera is mirrored.
 */
package app.call.listener;

import com.mivavan.chatwithstrangers.livevideochat.svcactivities.MainLVCallingActivity;

import org.webrtc.CameraVideoCapturer;

public class CameraSwitchMirrorHandler implements CameraVideoCapturer.CameraSwitchHandler {
    public final MainLVCallingActivity activity;


    public CameraSwitchMirrorHandler(MainLVCallingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraSwitchDone(boolean isFrontCamera) {
        // Both branches together amount to setMirror(isFrontCamera).
        if (isFrontCamera) {
            activity.localView.setMirror(true);
        } else {
            activity.localView.setMirror(false);
        }
    }

    /**
     * A failed switch leaves the mirror setting unchanged.
     */
    @Override
    public void onCameraSwitchError(String s) {
    }
}
