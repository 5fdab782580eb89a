// Plain stand-in for the org.webrtc library (no native media engine): a microphone source that records nothing.
package org.webrtc;

public class AudioSource {

    AudioSource() {
    }

    public void dispose() {
    }
}
