// Plain stand-in for the SmileRating widget: five faces in a row; clicking one selects it (getSelectedSmile: -1 none, else 0..4).
package com.hsalf.smilerating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmileRating extends LinearLayout {
    private static final String[] FACES = {":((", ":(", ":|", ":)", ":))"};
    private int selectedSmile = -1;

    public SmileRating(Context context) {
        this(context, null);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < FACES.length; i++) {
            final int smile = i;
            TextView face = new TextView(context);
            face.setText(FACES[i]);
            face.setTextSize(22);
            face.setGravity(Gravity.CENTER);
            // Each face is a text label that selects its index on click, while the library draws
            // and animates its faces itself.
            face.setOnClickListener(v -> select(smile));
            addView(face, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    private void select(int smile) {
        selectedSmile = smile;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(i == smile ? 1f : 0.4f);
        }
    }

    public int getSelectedSmile() {
        return selectedSmile;
    }
}
