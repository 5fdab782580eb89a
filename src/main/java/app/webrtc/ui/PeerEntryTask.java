package app.webrtc.ui;

import app.webrtc.b_2;
import webrtc.session.i0;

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
        i0 rtcSession2 = videoCallFragment.currentSession;
        videoCallFragment.prepareOpponentView((Integer) entry.getKey());
        VideoCallFragment videoCallFragment2 = owner;
        i0 rtcSession3 = videoCallFragment2.currentSession;
        videoCallFragment2.attachRemoteTrack((b_2) entry.getValue(), (Integer) entry.getKey());
    }
}
