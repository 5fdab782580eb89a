// Plain stand-in for the org.webrtc library (no native media engine): a video source that keeps whether its capturer runs.
package org.webrtc;

public class VideoSource {
    private boolean capturing;

    VideoSource() {
    }

    public CapturerObserver getCapturerObserver() {
        return new CapturerObserver() {
            @Override
            public void onCapturerStarted(boolean success) {
                capturing = success;
            }

            @Override
            public void onCapturerStopped() {
                capturing = false;
            }
        };
    }

    public void dispose() {
        capturing = false;
    }
}
