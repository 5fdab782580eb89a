/*
 * Makes the activity's remoteView visible and attaches the remote VideoTrack to it as a sink.
 * Because it changes a view, it must run on the UI thread.
 */
package app.live.video.call.handler;

import android.view.View;

import com.mivavan.chatwithstrangers.livevideochat.svcactivities.MainLVCallingActivity;

import org.webrtc.VideoTrack;

/**
 * Shows the partner's video in the call screen's remote view.
 */
public class RemoteVideoRunnable implements Runnable {
    public final MainLVCallingActivity activity;
    public final VideoTrack remoteVideoTrack;

    public RemoteVideoRunnable(MainLVCallingActivity activity, VideoTrack remoteVideoTrack) {
        this.activity = activity;
        this.remoteVideoTrack = remoteVideoTrack;
    }

    @Override
    public void run() {
        // The view becomes visible before frames start to reach it through the sink.
        activity.remoteView.setVisibility(View.VISIBLE);
        remoteVideoTrack.addSink(activity.remoteView);
    }
}
