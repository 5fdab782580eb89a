package d.g.f.a.h1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.quickblox.videochat.webrtc.view.QBRTCSurfaceView;

import d.g.f.a.e0;

import org.webrtc.EglBase;
import org.webrtc.SurfaceViewRenderer;

public abstract class a_2 extends SurfaceViewRenderer {

    public boolean b;
    public a_2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        super.surfaceCreated(surfaceHolder);
        // Initializes the renderer with the shared EGL context once.
        QBRTCSurfaceView view = (QBRTCSurfaceView) this;
        if (!view.b) {
            EglBase rootEgl = e0.k(view.getContext()).f();
            if (rootEgl != null) {
                view.c.debug(QBRTCSurfaceView.d_4, "init with context" + rootEgl);

                view.init(rootEgl.getEglBaseContext(), null);
                view.b = true;
            }
        }
    }
}
