package app.textfield.listeners;

import android.view.View;

import studio.carbonylgroup.textfieldboxes.TextFieldBoxes;

/**
 * Copies each focus change of the watched view into the text field box through setHasFocus. Losing
 * focus passes false, and gaining focus passes true.
 */
public class FocusChangeListener implements View.OnFocusChangeListener{

    public final TextFieldBoxes boxes;

    public FocusChangeListener(TextFieldBoxes boxes) {
        this.boxes = boxes;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boxes.setHasFocus(hasFocus);
    }

}
