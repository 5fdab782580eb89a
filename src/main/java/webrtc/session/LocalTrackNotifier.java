package webrtc.session;

import app.sdk.webrtc.session.callbacks.LocalTrackListener;
import d.g.f.a.h1.b_2;

public class LocalTrackNotifier implements Runnable {
    public final b_2 track;
    public final WebRtcClient session;

    public LocalTrackNotifier(WebRtcClient session, b_2 track) {
        this.session = session;
        this.track = track;
    }

    @Override
    public void run() {
        if (track != null) {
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
