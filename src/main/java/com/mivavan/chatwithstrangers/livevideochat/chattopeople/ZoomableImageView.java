/*
 * A scale gesture detector receives every touch; each scale step multiplies the running scale,
 * clamps it and applies it around the fingers' focus point.
 */
package com.mivavan.chatwithstrangers.livevideochat.chattopeople;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image the user zooms with two fingers (from its own size up to four times), around the
 * point between them.
 */
public class ZoomableImageView extends ImageView {
    public float scale = 1f;
    public final ScaleGestureDetector scaleDetector;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped to the range 1 to 4: scale 3 with factor 1.5 gives 4.5, kept at 4, and
                // factor 0.2 gives 0.6, kept at 1.
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Always consumes the event, so the view receives the rest of the gesture.
        return true;
    }
}
