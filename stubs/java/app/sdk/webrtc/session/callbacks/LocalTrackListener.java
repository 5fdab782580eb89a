// Stand-in for the hosted video SDK's video track callbacks: the local camera track and each opponent's track.
package app.sdk.webrtc.session.callbacks;

import d.g.f.a.h1.b_2;
import webrtc.session.WebRtcClient;

public interface LocalTrackListener {

    void onLocalTrackReceived(WebRtcClient session, b_2 track);

    void onRemoteTrackReceived(WebRtcClient session, b_2 track, Integer userId);
}
