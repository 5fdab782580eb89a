// Plain stand-in for the org.webrtc library (no native media engine): a codec factory that codes nothing.
package org.webrtc;

public interface VideoDecoderFactory {
}
