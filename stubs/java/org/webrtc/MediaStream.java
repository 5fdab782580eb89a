// Plain stand-in for the org.webrtc library (no native media engine): a stream holding audio and video tracks.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MediaStream {
    public final List<AudioTrack> audioTracks = new ArrayList<>();
    public final List<VideoTrack> videoTracks = new ArrayList<>();
    private final String id;

    MediaStream(String id) {
        this.id = id;
    }

    public boolean addTrack(AudioTrack track) {
        return audioTracks.add(Objects.requireNonNull(track));
    }

    public boolean addTrack(VideoTrack track) {
        return videoTracks.add(Objects.requireNonNull(track));
    }

    public String getId() {
        return id;
    }
}
