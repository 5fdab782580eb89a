/*
 * Receives the result of a camera switch. On success it records which camera is active, swaps the
 * icon, refreshes the local video view and turns the camera back on. On failure it only re-enables
 * the switch button.
 */
package app.webrtc.ui;

import android.widget.ImageView;

import com.mivavan.chatwithstrangers.livevideochat.R;

import org.webrtc.CameraVideoCapturer;

public class CameraSwitchCallback implements CameraVideoCapturer.CameraSwitchHandler {
    public final VideoCallFragment owner;

    public CameraSwitchCallback(VideoCallFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onCameraSwitchDone(boolean isFrontCamera) {
        this.owner.isFrontCamera = isFrontCamera;
        ImageView icon = owner.cameraSwitchIcon;
        int iconId = isFrontCamera ? R.drawable.ic_camera_front_white_24dp : R.drawable.ic_camera_rear_white_24dp;
        icon.setImageResource(iconId);
        // Which view shows the local video depends on whether the main and local views are
        // swapped.
        owner.updateVideoView(owner.viewsSwapped ? owner.mainVideoView : owner.localVideoView, owner.isFrontCamera);
        this.owner.toggleCamera(true);

    }

    @Override
    public void onCameraSwitchError(String error) {
        this.owner.switchCameraButton.setEnabled(true);
    }
}
