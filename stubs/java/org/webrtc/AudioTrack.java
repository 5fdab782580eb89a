// Plain stand-in for the org.webrtc library (no native media engine): an audio track that carries no sound.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {

    AudioTrack(String id) {
        super(id);
    }
}
