// Plain stand-in for the org.webrtc library (no native media engine): the software decoder factory, decoding nothing.
package org.webrtc;

public class SoftwareVideoDecoderFactory implements VideoDecoderFactory {
}
