/*
 * Checked-change listener for the camera control: it records the requested on/off state on the
 * owning fragment, then turns the camera on or off unless the user has disabled it.
 */
package app.webrtc.ui;

import android.widget.CompoundButton;

public class CameraCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final VideoCallFragment owner;

    public CameraCheckListener(VideoCallFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VideoCallFragment.ButtonState buttonState;
        this.owner.isCameraOn = isChecked;
        buttonState = this.owner.cameraState;
        // The flag is stored even when the toggle is skipped, so the fragment keeps the requested
        // state for later.
        if (buttonState != VideoCallFragment.ButtonState.DISABLED_FROM_USER) {
            this.owner.toggleCamera(isChecked);
        }
    }
}
