/*
 * Runnable that hands the local video track to every LocalTrackListener of the client by posting
 * the calls to MainHandler.handler; with no track, it only logs an error and calls no listener.
 */
package webrtc.session;

import app.sdk.webrtc.session.callbacks.LocalTrackListener;
import com.quickblox.videochat.webrtc.view.VideoTrackHolder;

public class LocalTrackNotifier implements Runnable {
    public final VideoTrackHolder track;
    public final WebRtcClient session;

    public LocalTrackNotifier(WebRtcClient session, VideoTrackHolder track) {
        this.session = session;
        this.track = track;
    }

    @Override
    public void run() {
        if (track != null) {
            // The listener set is read when the posted task runs, not now, so listeners added in
            // between are called too.
            MainHandler.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (LocalTrackListener listener : session.listeners) {
                        listener.onLocalTrackReceived(session, track);
                    }
                }
            });
        } else {
            WebRtcClient.log.error("i", "obtainMediaStreamManager().getLocalVideoTrack() return NULL");
        }
    }
}
