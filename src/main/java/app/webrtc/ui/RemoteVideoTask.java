/*
 * Runnable that places one remote user's video track. It looks up that user's participant view and
 * stops if the view or its surface is missing. The first track to arrive claims the main view and
 * sets the opponents strip to a fixed height. Later tracks render into their own participant
 * surfaces.
 */
package app.webrtc.ui;

import android.view.View;
import android.view.ViewGroup;

import app.net.OpponentsAdapter;

import com.quickblox.videochat.webrtc.view.QBRTCSurfaceView;
import com.mivavan.chatwithstrangers.livevideochat.R;

import com.quickblox.videochat.webrtc.view.VideoTrackHolder;

public class RemoteVideoTask implements Runnable {
    public final VideoCallFragment owner;

    public final Integer remoteUserId;

    public final VideoTrackHolder videoTrack;

    public RemoteVideoTask(VideoCallFragment call, Integer remoteUserId, VideoTrackHolder videoTrackHolder) {
        this.owner = call;
        this.remoteUserId = remoteUserId;
        this.videoTrack = videoTrackHolder;
    }

    @Override
    public void run() {
        VideoCallFragment call = this.owner;
        Integer userId = this.remoteUserId;
        VideoTrackHolder videoTrackHolder = this.videoTrack;
        OpponentsAdapter.ParticipantView participant = call.findParticipantView(userId);
        // With no participant or no surface there is nothing to render into, so the track is
        // dropped without error.
        if (participant == null) {
            return;
        }
        QBRTCSurfaceView surfaceView = participant.videoView;
        if (surfaceView == null) {
            return;
        }
        // Keeps this surface drawn above other video surfaces, so it stays visible when it lies
        // over the main view.
        surfaceView.setZOrderMediaOverlay(true);

        call.updateVideoView(surfaceView, false);
        if (call.isRemoteVideoShown) {
            call.fillVideoView(userId.intValue(), surfaceView, videoTrackHolder, true);
        } else {
            // first remote video goes to the main view
            call.isRemoteVideoShown = true;
            // The first user's tile is removed from the list, because that user's video now fills
            // the main view.
            call.opponentsAdapter.removeItem(participant.getAdapterPosition());
            ViewGroup.LayoutParams layoutParams = call.opponentsContainer.getLayoutParams();
            layoutParams.height = (int) call.getResources().getDimension(R.dimen._125sdp);
            call.opponentsContainer.setLayoutParams(layoutParams);
            call.opponentsContainer.setVisibility(View.VISIBLE);
            // A user id of 0 leaves the previous main opponent id unchanged, but the track is
            // still shown in the main view.
            if (userId != 0) {
                call.mainOpponentId = userId;
            }
            call.fillVideoView(userId, call.mainVideoView, videoTrackHolder, true);
            call.updateVideoView(call.mainVideoView, false);
        }
    }
}
