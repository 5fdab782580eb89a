// Plain stand-in for the org.webrtc library (no native media engine): the software encoder factory, coding nothing.
package org.webrtc;

public class SoftwareVideoEncoderFactory implements VideoEncoderFactory {
}
