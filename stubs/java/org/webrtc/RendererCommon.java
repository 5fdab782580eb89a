// Plain stand-in for the org.webrtc library (no native media engine): renderer callback types.
package org.webrtc;

public class RendererCommon {

    public interface RendererEvents {
    }
}
