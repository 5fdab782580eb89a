// Plain stand-in for the org.webrtc library (no native media engine): a receiver of video frames (none are produced).
package org.webrtc;

public interface VideoSink {
}
