package app.live.video.call.rtc;

import android.util.Log;

import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

/**
 * A PeerConnection.Observer that logs each event under its tag; subclasses act on the ones they need.
 */
public class PeerConnectionObserverAdapter implements PeerConnection.Observer {
    public final String tag;

    public PeerConnectionObserverAdapter(String tag) {
        this.tag = tag;
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        Log.d(tag, "onIceCandidate");
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
        Log.d(tag, "onIceConnectionChange " + newState);
    }

    @Override
    public void onAddStream(MediaStream stream) {
        Log.d(tag, "onAddStream");
    }
}
