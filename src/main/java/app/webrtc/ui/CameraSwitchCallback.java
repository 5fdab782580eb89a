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
    public void onCameraSwitchDone(boolean bool) {
        String tag = this.owner.TAG;
        StringBuilder sb = new StringBuilder();
        sb.append("camera switched, bool = ");
        sb.append(bool);
        this.owner.isFrontCamera = bool;
        ImageView icon = owner.cameraSwitchIcon;
        int i = bool ? R.drawable.ic_camera_front_white_24dp : R.drawable.ic_camera_rear_white_24dp;
        icon.setImageResource(i);
        VideoCallFragment videoCallFragment = owner;
        videoCallFragment.updateVideoView(videoCallFragment.viewsSwapped ? videoCallFragment.mainVideoView : videoCallFragment.localVideoView, owner.isFrontCamera);
        this.owner.toggleCamera(true);

    }

    @Override
    public void onCameraSwitchError(String str) {
        String tag = this.owner.TAG;
        StringBuilder sb = new StringBuilder();
        sb.append("camera switch error ");
        sb.append(str);
        this.owner.switchCameraButton.setEnabled(true);
    }
}
