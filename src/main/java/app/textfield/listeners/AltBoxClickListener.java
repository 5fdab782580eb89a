/*
 * Handles a click by making sure the text field box is activated and focused, then asking the
 * input method manager to show the soft keyboard for its edit text. It then forwards the click to
 * the stored layout.
 */
package app.textfield.listeners;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import studio.carbonylgroup.textfieldboxes.TextFieldBoxes;

public class AltBoxClickListener implements View.OnClickListener{

    public final TextFieldBoxes boxes;
    public final FrameLayout layout;

    public AltBoxClickListener(TextFieldBoxes boxes, FrameLayout layout) {
        this.boxes = boxes;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (!boxes.isActivated()) {
            boxes.activate(true);
        }
        boxes.setHasFocus(true);
        boxes.inputMethodManager.showSoftInput(boxes.editText, InputMethodManager.SHOW_IMPLICIT);
        // Runs after focus and keyboard are set, so the layout's own click handling sees an
        // already focused box.
        layout.performClick();

    }

}
