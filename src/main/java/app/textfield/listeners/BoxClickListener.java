/*
 * Handles a click by activating the text field box if needed, marking it focused and showing the
 * soft keyboard for its edit text. It then passes the click on to the stored layout.
 */
package app.textfield.listeners;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import studio.carbonylgroup.textfieldboxes.TextFieldBoxes;

public class BoxClickListener implements View.OnClickListener{

    public final TextFieldBoxes boxes;
    public final FrameLayout layout;

    public BoxClickListener(TextFieldBoxes boxes, FrameLayout layout) {
        this.boxes = boxes;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // activate(true) is only called when isActivated() reports false.
        if (!boxes.isActivated()) {
            boxes.activate(true);
        }
        boxes.setHasFocus(true);
        boxes.inputMethodManager.showSoftInput(boxes.editText, InputMethodManager.SHOW_IMPLICIT);
        layout.performClick();

    }

}
