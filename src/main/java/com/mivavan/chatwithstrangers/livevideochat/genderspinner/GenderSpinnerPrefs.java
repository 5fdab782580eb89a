/*
 * A spinner that clears its background tint and makes choosing the already-selected position
 * notify the listener again. setSelection compares the requested position with
 * lastSelectedPosition to detect the repeat and updates it after each call.
 */
package com.mivavan.chatwithstrangers.livevideochat.genderspinner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class GenderSpinnerPrefs extends AppCompatSpinner {

    public int lastSelectedPosition = 0;

    public GenderSpinnerPrefs(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Hide background color.
        getBackground().setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);

        // Re-selecting the same item still notifies the listener.
        if (position == getSelectedItemPosition() && lastSelectedPosition == position && getOnItemSelectedListener() != null) {
            // The parent and view are passed as null and the id as 0, so listeners must not use
            // them.
            getOnItemSelectedListener().onItemSelected(null,null,position,0);
        }

        // For example, setSelection(2) called twice fires the listener directly on the second
        // call, because position 2 is selected and equals the stored value.
        lastSelectedPosition = position;
    }
}
