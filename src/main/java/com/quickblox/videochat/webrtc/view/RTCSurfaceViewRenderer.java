/*
 * Defers WebRTC renderer setup until the Android surface exists, then binds the view to the EGL
 * context that QBRTCClient shares.
 */
package com.quickblox.videochat.webrtc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.quickblox.videochat.webrtc.QBRTCClient;

import org.webrtc.EglBase;
import org.webrtc.SurfaceViewRenderer;

public abstract class RTCSurfaceViewRenderer extends SurfaceViewRenderer {

    public boolean initialized;
    public RTCSurfaceViewRenderer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        super.surfaceCreated(surfaceHolder);
        // Initializes the renderer with the shared EGL context once.
        QBRTCSurfaceView view = (QBRTCSurfaceView) this;
        if (!view.initialized) {
            EglBase rootEgl = QBRTCClient.getInstance(view.getContext()).getRootEglBase();
            // With no root EGL yet, initialized stays false, so a later surfaceCreated tries
            // again.
            if (rootEgl != null) {
                view.log.debug(QBRTCSurfaceView.TAG, "init with context" + rootEgl);

                view.init(rootEgl.getEglBaseContext(), null);
                view.initialized = true;
            }
        }
    }
}
