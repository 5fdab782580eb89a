// Stand-in for the hosted video SDK's video view: the renderer view of d.g.f.a.h1.a_2 with the SDK's logger.
package com.quickblox.videochat.webrtc.view;

import android.content.Context;
import android.util.AttributeSet;

import com.quickblox.videochat.webrtc.util.Logger;

import d.g.f.a.h1.a_2;

public class QBRTCSurfaceView extends a_2 {
    public static final String d_4 = "QBRTCSurfaceView";
    public final Logger c = Logger.getInstance("RTCClient");

    public QBRTCSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
