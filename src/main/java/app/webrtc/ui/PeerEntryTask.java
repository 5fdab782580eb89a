/*
 * Runnable that takes one user-id-to-track map entry, prepares that opponent's view and then
 * attaches the track to it, so the view exists first. The key must be an Integer and the value a
 * VideoTrackHolder, or the casts throw.
 */
package app.webrtc.ui;

import com.quickblox.videochat.webrtc.view.VideoTrackHolder;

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
        owner.prepareOpponentView((Integer) entry.getKey());
        owner.attachRemoteTrack((VideoTrackHolder) entry.getValue(), (Integer) entry.getKey());
    }
}
