package com.mivavan.chatwithstrangers.livevideochat.genderspinner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

/**
 * The gender drop-down: tells its listener each item the user picks, and knows whether one was
 * picked at all ({@link #isSelected()}); draws its own down arrow.
 */
public class GenderSpinner extends GenderSpinnerPrefs {
    public OnSpinnerItemClickListener onSpinnerItemClickListener;
    public boolean itemChosen;
    public final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnSpinnerItemClickListener {
        void onSpinnerItemClick(int position, Object itemAtPosition);
    }

    public GenderSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the first item shows before any pick: only picks reach the listener
                if (itemChosen && onSpinnerItemClickListener != null) {
                    onSpinnerItemClickListener.onSpinnerItemClick(position, getItemAtPosition(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void setOnSpinnerItemClickListener(OnSpinnerItemClickListener listener) {
        onSpinnerItemClickListener = listener;
    }

    public void setDownArrowTintColor(int color) {
        arrowPaint.setColor(color);
        invalidate();
    }

    /** The drop-down's pick and the screens' restoring of a saved choice both come here. */
    @Override
    public void setSelection(int position) {
        itemChosen = true;
        super.setSelection(position);
    }

    /** Whether an item was chosen. */
    @Override
    public boolean isSelected() {
        return itemChosen;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = getHeight() / 4f;
        float left = getWidth() - getPaddingRight() - size * 2;
        float top = (getHeight() - size) / 2;
        Path arrow = new Path();
        arrow.moveTo(left, top);
        arrow.lineTo(left + size * 1.5f, top);
        arrow.lineTo(left + size * 0.75f, top + size);
        arrow.close();
        canvas.drawPath(arrow, arrowPaint);
    }
}
