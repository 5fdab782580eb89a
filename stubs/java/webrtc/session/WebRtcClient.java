// Stand-in for the hosted video SDK's base of a call session: its state, its video track listeners and its camera events handler.
package webrtc.session;

import org.webrtc.CameraVideoCapturer;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.sdk.webrtc.session.callbacks.LocalTrackListener;
import com.quickblox.videochat.webrtc.util.Logger;

public class WebRtcClient {
    public static final Logger log = Logger.getInstance("RTCClient");

    public enum SessionState {
        QB_RTC_SESSION_NEW, QB_RTC_SESSION_CONNECTING, QB_RTC_SESSION_CONNECTED, QB_RTC_SESSION_CLOSED
    }

    public final Set<LocalTrackListener> listeners = new CopyOnWriteArraySet<>();
    /** Handed to the camera capturer when the local media start. */
    public CameraVideoCapturer.CameraEventsHandler cameraEventsHandler;
    public SessionState state = SessionState.QB_RTC_SESSION_NEW;

    public SessionState getState() {
        return state;
    }

    public void addVideoTrackCallbacksListener(LocalTrackListener listener) {
        listeners.add(listener);
    }
}
