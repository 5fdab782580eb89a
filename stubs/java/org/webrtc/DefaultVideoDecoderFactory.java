// Plain stand-in for the org.webrtc library (no native media engine): the hardware-first decoder factory, decoding nothing.
package org.webrtc;

public class DefaultVideoDecoderFactory implements VideoDecoderFactory {

    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
    }
}
