// Stand-in for the hosted video SDK's video view: the renderer view of RTCSurfaceViewRenderer with the SDK's logger.
package com.quickblox.videochat.webrtc.view;

import android.content.Context;
import android.util.AttributeSet;

import com.quickblox.videochat.webrtc.util.Logger;

public class QBRTCSurfaceView extends RTCSurfaceViewRenderer {
    public static final String TAG = "QBRTCSurfaceView";
    public final Logger log = Logger.getInstance("RTCClient");

    public QBRTCSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
