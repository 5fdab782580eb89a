package app.textfield.listeners;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * An EditText that allows access to the real hint, referenced from its containing
 * {@link TextInputLayout}, when constructing a {@link android.view.inputmethod.InputConnection} via
 * {@link #onCreateInputConnection(EditorInfo)}.
 */
public class HintAwareEditText extends AppCompatEditText {

    /**
     * Two-argument constructor used when the view is inflated from XML.
     */
    public HintAwareEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Allows a default style attribute to be passed in when constructing from code.
     */
    public HintAwareEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo info) {
        final InputConnection ic = super.onCreateInputConnection(info);
        // Fill in the hint only when an input connection exists and no hint text was set, so an
        // explicit hint is kept.
        if (ic != null && info.hintText == null) {
            // Use the hint of the TextInputLayout that contains this view (it wraps it in an inner frame)
            ViewParent viewParent = getParent();
            while (viewParent != null && !(viewParent instanceof TextInputLayout)) {
                viewParent = viewParent.getParent();
            }
            if (viewParent instanceof TextInputLayout) {
                info.hintText = ((TextInputLayout) viewParent).getHint();
            }
        }

        // Returned unchanged, including null when the superclass creates no connection.
        return ic;
    }

}
