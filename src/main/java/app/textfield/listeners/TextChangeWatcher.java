package app.textfield.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import studio.carbonylgroup.textfieldboxes.TextFieldBoxes;

/**
 * Keeps the box state in line with its text after every edit and reports real changes to the box's
 * listener.
 */
public class TextChangeWatcher implements TextWatcher {

    public final TextFieldBoxes boxes;
    public String lastText;

    public TextChangeWatcher(TextFieldBoxes boxes) {
        this.boxes = boxes;
        // Starting from "" means an initially empty field never reports, and the first non-empty
        // text always does.
        this.lastText = "";

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Only the first edit that produces text, while the box is not activated, makes this call.
        if (!boxes.activated && !s.toString().isEmpty()) {
            boxes.activate(true);
        }
        // Emptying the text calls deactivate() only while the box is activated and alwaysShowHint is not set.
        if (boxes.activated && s.toString().isEmpty()) {
            if (!boxes.alwaysShowHint) {
                boxes.deactivate();
            }
        }

        if (boxes.manualValidateError) {
            boxes.showClearButton(false);
        } else {
            boxes.validate();
            boxes.showClearButton(true);
            if (boxes.hasFocus && boxes.enabled) {
                boxes.hasFocus = true;
                boxes.activate(true);
                boxes.setHighlightColor(boxes.primaryColor);
                boxes.floatingLabel.setTextColor(boxes.primaryColor);
                // Re-apply the hint so the edit text refreshes it
                CharSequence preHint = boxes.editText.getHint();
                boxes.editText.setHint(" ");
                boxes.editText.setHint(preHint);
            }
        }

        // Notify the listener only when the text actually changed
        if(!lastText.equals(s.toString())) {
            // Stored before the callback, so an edit made inside the callback is compared against
            // the new value.
            lastText = s.toString();
            // The listener is optional; with none set, only lastText is updated.
            if (boxes.textChangeListener != null) boxes.textChangeListener.onTextValueChanged(s.toString(), boxes.hasFocus);
        }

    }
}
