package d.g.f.a.h1;

import org.webrtc.VideoSink;
import org.webrtc.VideoTrack;

public class b_2 {
    public VideoSink b;
    public VideoTrack a;

    public b_2(VideoTrack track, boolean flag) {
        this.a = track;
    }
}
