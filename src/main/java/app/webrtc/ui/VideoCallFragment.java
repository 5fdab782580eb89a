/*
 * Builds the call screen from the session held by its activity and keeps the screen in step with
 * that session. onCreateView makes a tile for each connection and registers the fragment with the
 * application, the session's video track callbacks and the activity's user listeners;
 * onDestroyView undoes these registrations. Every track goes through fillVideoView, which moves
 * the track's single sink to the new view, so a track draws in one view at a time.
 */
package app.webrtc.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavan.chatwithstrangers.livevideochat.R;
import com.mivavan.chatwithstrangers.livevideochat.mainapplication.MainApplication;
import com.mivavan.chatwithstrangers.livevideochat.svcactivities.MainRandomVideoCall;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.view.QBRTCSurfaceView;

import org.webrtc.SurfaceViewRenderer;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.OpponentsAdapter;
import app.sdk.webrtc.session.callbacks.LocalTrackListener;
import com.quickblox.videochat.webrtc.view.VideoTrackHolder;
import webrtc.session.RTCSession;
import webrtc.session.WebRtcClient;

/**
 * The call's screen: the main video, the opponents' tiles, the local video and the controls. It
 * starts the session while it is new: the caller calls, the callee accepts.
 */
public class VideoCallFragment extends VideoChatCore implements LocalTrackListener, MainRandomVideoCall.UsersListener {
    public static final String TAG = "VideoCallFragment";

    public enum ButtonState {
        DISABLED_FROM_USER
    }

    /**
     * onCreateView casts getActivity() to this type, so the fragment must be hosted by
     * MainRandomVideoCall.
     */
    public MainRandomVideoCall call;
    public RTCSession currentSession;
    public QBRTCSurfaceView mainVideoView;
    public QBRTCSurfaceView localVideoView;
    public RecyclerView opponentsContainer;
    public OpponentsAdapter opponentsAdapter;
    public CompoundButton cameraToggle;
    public View switchCameraButton;
    public ImageView cameraSwitchIcon;
    public ButtonState cameraState;
    public boolean isCameraOn = true;
    /**
     * Decides whether the local video is mirrored in fillVideoView.
     */
    public boolean isFrontCamera = true;
    public boolean viewsSwapped;
    /**
     * Gates prepareOpponentView: while it is false, no tile is re-added.
     */
    public boolean isRemoteVideoShown;
    /**
     * The opponent shown in the main view, which prepareOpponentView never gives a tile; it
     * defaults to 0.
     */
    public int mainOpponentId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videocall, container, false);
        call = (MainRandomVideoCall) getActivity();
        currentSession = call.currentSession;
        mainVideoView = view.findViewById(R.id.mainVideoView);
        localVideoView = view.findViewById(R.id.localVideoView);
        opponentsContainer = view.findViewById(R.id.opponentsContainer);
        cameraToggle = view.findViewById(R.id.cameraToggle);
        switchCameraButton = view.findViewById(R.id.switchCameraButton);
        cameraSwitchIcon = view.findViewById(R.id.cameraSwitchIcon);
        disconnectButton = view.findViewById(R.id.hangUpButton);

        // Each connection key is an opponent's user id, and each tile takes the activity's partner
        // name until onUsersChanged swaps in the loaded user; for example, connections {42} give
        // one tile for user 42 named partnerName.
        List<QBUser> opponents = new ArrayList<>();
        for (Integer userId : currentSession.connections.keySet()) {
            QBUser opponent = new QBUser(userId);
            opponent.setFullName(call.partnerName);
            opponents.add(opponent);
        }
        opponentsAdapter = new OpponentsAdapter(opponents);
        opponentsContainer.setAdapter(opponentsAdapter);

        cameraToggle.setOnCheckedChangeListener(new CameraCheckListener(this));
        switchCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a capturer the tap is ignored; the button is disabled before the
                // request, so a second tap can't start another switch while this one runs.
                if (currentSession.starter.capturer != null) {
                    switchCameraButton.setEnabled(false);
                    currentSession.starter.capturer.switchCamera(new CameraSwitchCallback(VideoCallFragment.this));
                }
            }
        });
        disconnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call.endCall();
            }
        });
        // Makes this fragment the application's current video chat; onDestroyView clears it only
        // if it is still this fragment.
        MainApplication.instance.videoChatCore = this;
        currentSession.addVideoTrackCallbacksListener(this);
        call.usersListeners.add(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The local track may exist before this view did, and replaying it here puts it in
        // localVideoView.
        if (currentSession.starter.localVideoTrack != null) {
            onLocalTrackReceived(currentSession, currentSession.starter.localVideoTrack);
        }
        // Remote tracks received earlier take the same PeerEntryTask path that
        // onRemoteTrackReceived uses.
        for (Map.Entry<Integer, VideoTrackHolder> entry : currentSession.remoteVideoTracks.entrySet()) {
            new PeerEntryTask(this, entry).run();
        }
        // Only a new session is started, with the callee accepting and the caller calling, so a
        // later onStart leaves a running session alone.
        if (currentSession.getState() == WebRtcClient.SessionState.QB_RTC_SESSION_NEW) {
            if (call.isIncomingCall) {
                currentSession.acceptCall(new HashMap<String, String>());
            } else {
                currentSession.startCall(new HashMap<String, String>());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        currentSession.listeners.remove(this);
        call.usersListeners.remove(this);
        // A newer fragment may have registered itself meanwhile, and its registration is kept.
        if (MainApplication.instance.videoChatCore == this) {
            MainApplication.instance.videoChatCore = null;
        }
    }

    @Override
    public void onLocalTrackReceived(WebRtcClient session, VideoTrackHolder track) {
        // The local track is not a remote renderer, so it is mirrored according to isFrontCamera.
        fillVideoView(0, localVideoView, track, false);
    }

    @Override
    public void onRemoteTrackReceived(WebRtcClient session, VideoTrackHolder track, Integer userId) {
        // Wrapped as an entry so that live tracks take the same path as those replayed in onStart.
        new PeerEntryTask(this, new AbstractMap.SimpleEntry<>(userId, track)).run();
    }

    @Override
    public void onUsersChanged(ArrayList<QBUser> users) {
        // Replaces placeholder users with loaded ones, matched by id; users without a tile are
        // ignored. For example, tiles [42, 57] and users [57] update position 1 only.
        for (QBUser user : users) {
            int index = opponentsAdapter.indexOf(user.getId());
            if (index >= 0) {
                opponentsAdapter.opponents.set(index, user);
                opponentsAdapter.notifyItemChanged(index);
            }
        }
    }

    /** Gives an opponent whose tile was removed a tile again. */
    public void prepareOpponentView(Integer userId) {
        // Appends a tile only while remote video is shown, for someone other than the main
        // opponent who isn't listed yet; with no name set, onBindViewHolder shows the id.
        if (isRemoteVideoShown && userId != mainOpponentId && opponentsAdapter.indexOf(userId) < 0) {
            opponentsAdapter.opponents.add(new QBUser(userId));
            opponentsAdapter.notifyItemInserted(opponentsAdapter.opponents.size() - 1);
        }
    }

    public void attachRemoteTrack(VideoTrackHolder track, Integer userId) {
        // Posted to the container's queue, so it runs on the UI thread after pending layout, when
        // the tile's holder may exist.
        opponentsContainer.post(new RemoteVideoTask(this, userId, track));
    }

    public OpponentsAdapter.ParticipantView findParticipantView(Integer userId) {
        int index = opponentsAdapter.indexOf(userId);
        // Null when the user has no tile or its holder isn't laid out, since
        // findViewHolderForAdapterPosition returns null for positions not shown.
        return index < 0 ? null : (OpponentsAdapter.ParticipantView) opponentsContainer.findViewHolderForAdapterPosition(index);
    }

    /** Shows the track in the view, taking it from the view it was shown in before. */
    public void fillVideoView(int userId, QBRTCSurfaceView videoView, VideoTrackHolder track, boolean remoteRenderer) {
        // Removing the previous sink first stops the track from drawing into two views; for
        // example, moving the local track to mainVideoView detaches localVideoView.
        if (track.sink != null) {
            track.videoTrack.removeSink(track.sink);
        }
        track.videoTrack.addSink(videoView);
        track.sink = videoView;
        if (!remoteRenderer) {
            updateVideoView(videoView, isFrontCamera);
        }
    }

    public void updateVideoView(SurfaceViewRenderer videoView, boolean mirror) {
        videoView.setMirror(mirror);
    }

    public void toggleCamera(boolean isNeedEnableCam) {
        // Disables the track instead of removing it, so turning the camera on again resumes the
        // same track; the switch button follows, so the camera can't be switched while it is off.
        if (currentSession.starter.localVideoTrack != null) {
            currentSession.starter.localVideoTrack.videoTrack.setEnabled(isNeedEnableCam);
        }
        switchCameraButton.setEnabled(isNeedEnableCam);
    }
}
