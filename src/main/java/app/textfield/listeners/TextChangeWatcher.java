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

        // Only the first edit that produces text, while D is false, makes this call.
        if (!boxes.D && !s.toString().isEmpty()) {
            boxes.a(true);
        }
        // Emptying the text calls c() only while D is set and w is not.
        if (boxes.D && s.toString().isEmpty()) {
            if (!boxes.w) {
                boxes.c();
            }
        }

        if (boxes.E) {
            boxes.j(false);
        } else {
            boxes.e();
            boxes.j(true);
            if (boxes.C && boxes.h) {
                boxes.C = true;
                boxes.a(true);
                boxes.setHighlightColor(boxes.o);
                boxes.P.setTextColor(boxes.o);
                // Re-apply the hint so the edit text refreshes it
                CharSequence preHint = boxes.K.getHint();
                boxes.K.setHint(" ");
                boxes.K.setHint(preHint);
            }
        }

        // Notify the listener only when the text actually changed
        if(!lastText.equals(s.toString())) {
            // Stored before the callback, so an edit made inside the callback is compared against
            // the new value.
            lastText = s.toString();
            // The listener is optional; with none set, only lastText is updated.
            if (boxes.W != null) boxes.W.onTextValueChanged(s.toString(), boxes.C);
        }

    }
}
