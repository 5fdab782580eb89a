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
        VideoCallFragment videoCallFragment = this.owner;
        videoCallFragment.isCameraOn = isChecked;
        buttonState = videoCallFragment.cameraState;
        if (buttonState != VideoCallFragment.ButtonState.DISABLED_FROM_USER) {
            this.owner.toggleCamera(isChecked);
        }
    }
}
