package app.webrtc.ui;

import com.quickblox.videochat.webrtc.view.VideoTrackHolder;
import webrtc.session.RTCSession;

import java.util.Map;

public class PeerEntryTask implements Runnable {
    public final VideoCallFragment owner;
    public final Map.Entry entry;

    public PeerEntryTask(VideoCallFragment call, Map.Entry entry) {
    this.owner = call;
    this.entry = entry;
}
    @Override
    public void run() {
        VideoCallFragment videoCallFragment = owner;
        RTCSession rtcSession2 = videoCallFragment.currentSession;
        videoCallFragment.prepareOpponentView((Integer) entry.getKey());
        VideoCallFragment videoCallFragment2 = owner;
        RTCSession rtcSession3 = videoCallFragment2.currentSession;
        videoCallFragment2.attachRemoteTrack((VideoTrackHolder) entry.getValue(), (Integer) entry.getKey());
    }
}
