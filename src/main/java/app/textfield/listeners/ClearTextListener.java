/*
 * Handles a click by replacing the box's edit text content with an empty string. It does not
 * change focus or activation.
 */
package app.textfield.listeners;

import android.view.View;

import studio.carbonylgroup.textfieldboxes.TextFieldBoxes;

public class ClearTextListener implements View.OnClickListener{

    public final TextFieldBoxes boxes;

    public ClearTextListener(TextFieldBoxes boxes) {
        this.boxes = boxes;
    }

    @Override
    public void onClick(View v) {
        boxes.editText.setText("");
    }

}
