// Plain stand-in for the org.webrtc library (no native media engine): an EGL context handle that holds no GL state.
package org.webrtc;

public interface EglBase {

    interface Context {
    }

    static EglBase create() {
        Context context = new Context() {
        };
        return () -> context;
    }

    Context getEglBaseContext();

    /** Frees the context; it holds nothing here. */
    default void release() {
    }
}
