/*
 * Pairs a WebRTC video track, set by the constructor, with a VideoSink field that callers fill in.
 */
package com.quickblox.videochat.webrtc.view;

import org.webrtc.VideoSink;
import org.webrtc.VideoTrack;

public class VideoTrackHolder {
    public VideoSink sink;
    public VideoTrack videoTrack;

    public VideoTrackHolder(VideoTrack track, boolean isLocal) {
        this.videoTrack = track;
    }
}
