// Stand-in for the hosted video SDK's video track callbacks: the local camera track and each opponent's track.
package app.sdk.webrtc.session.callbacks;

import com.quickblox.videochat.webrtc.view.VideoTrackHolder;
import webrtc.session.WebRtcClient;

public interface LocalTrackListener {

    void onLocalTrackReceived(WebRtcClient session, VideoTrackHolder track);

    void onRemoteTrackReceived(WebRtcClient session, VideoTrackHolder track, Integer userId);
}
