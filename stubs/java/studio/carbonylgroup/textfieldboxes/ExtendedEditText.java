// Stand-in for the TextFieldBoxes widget library's edit text: the tree's HintAwareEditText.
package studio.carbonylgroup.textfieldboxes;

import android.content.Context;
import android.util.AttributeSet;

import app.textfield.listeners.HintAwareEditText;

public class ExtendedEditText extends HintAwareEditText {
    public ExtendedEditText(Context context) {
        super(context, null);
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
