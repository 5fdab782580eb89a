// Plain stand-in for the org.webrtc library (no native media engine): a camera capturer that grabs no frames and keeps its state.
package org.webrtc;

import android.content.Context;

import java.util.Arrays;

public class CameraCapturer implements CameraVideoCapturer {
    private final CameraEnumerator enumerator;
    private final CameraEventsHandler eventsHandler;
    private String deviceName;
    private CapturerObserver capturerObserver;
    private boolean capturing;

    CameraCapturer(CameraEnumerator enumerator, String deviceName, CameraEventsHandler eventsHandler) {
        this.enumerator = enumerator;
        this.deviceName = deviceName;
        this.eventsHandler = eventsHandler;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
        this.capturerObserver = capturerObserver;
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        // Opens no camera and produces no frames: the observer is told of the start at once on the
        // caller's thread, and the opening and first-frame events are posted to the main looper.
        capturing = true;
        if (capturerObserver != null) {
            capturerObserver.onCapturerStarted(true);
        }
        if (eventsHandler != null) {
            final String name = deviceName;
            PeerConnection.post(() -> eventsHandler.onCameraOpening(name));
            PeerConnection.post(eventsHandler::onFirstFrameAvailable);
        }
    }

    @Override
    public void stopCapture() {
        if (!capturing) {
            return;
        }
        capturing = false;
        if (capturerObserver != null) {
            capturerObserver.onCapturerStopped();
        }
        if (eventsHandler != null) {
            PeerConnection.post(eventsHandler::onCameraClosed);
        }
    }

    @Override
    public void dispose() {
        stopCapture();
    }

    @Override
    public boolean isScreencast() {
        return false;
    }

    @Override
    public void switchCamera(CameraSwitchHandler switchEventsHandler) {
        String[] names = enumerator.getDeviceNames();
        if (names.length < 2) {
            PeerConnection.post(() -> switchEventsHandler.onCameraSwitchError("No camera to switch to."));
            return;
        }
        deviceName = names[(Arrays.asList(names).indexOf(deviceName) + 1) % names.length];
        boolean front = enumerator.isFrontFacing(deviceName);
        PeerConnection.post(() -> switchEventsHandler.onCameraSwitchDone(front));
    }

    public boolean isCapturing() {
        return capturing;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
