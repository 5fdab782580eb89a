// Stand-in for the TextFieldBoxes widget library's box: a floating label over its ExtendedEditText, an underline, and an end icon that clears the text; joined to the library's own listeners in app.textfield.listeners.
package studio.carbonylgroup.textfieldboxes;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.textfield.listeners.AltBoxClickListener;
import app.textfield.listeners.BoxClickListener;
import app.textfield.listeners.ClearTextListener;
import app.textfield.listeners.FocusChangeListener;
import app.textfield.listeners.OnTextValueChangeListener;
import app.textfield.listeners.TextChangeWatcher;

public class TextFieldBoxes extends FrameLayout {
    /** The edit text, the floating label, the keyboard and the text listener. */
    public ExtendedEditText editText;
    public final TextView floatingLabel;
    public final InputMethodManager inputMethodManager;
    public OnTextValueChangeListener textChangeListener;
    /** activated: the label is raised; manualValidateError: errors are set by hand only. */
    public boolean activated;
    public boolean alwaysShowHint;
    public boolean hasFocus;
    public boolean manualValidateError;
    public boolean enabled = true;
    /** The highlight colour of a focused box. */
    public int primaryColor = Color.rgb(0x3F, 0x51, 0xB5);
    public int labelColor = Color.GRAY;
    public final FrameLayout panel;
    public final LinearLayout row;
    public final View underline;
    public final ImageButton endIcon;

    public TextFieldBoxes(Context context) {
        this(context, null);
    }

    public TextFieldBoxes(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        floatingLabel = new TextView(context);
        floatingLabel.setTextColor(labelColor);
        floatingLabel.setVisibility(INVISIBLE);
        endIcon = new ImageButton(context);
        endIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        endIcon.setVisibility(GONE);
        endIcon.setOnClickListener(new ClearTextListener(this));
        row = new LinearLayout(context);
        row.addView(endIcon);
        underline = new View(context);
        underline.setBackgroundColor(labelColor);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(floatingLabel);
        column.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(underline, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));
        panel = new FrameLayout(context);
        panel.addView(column);
        super.addView(panel, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new BoxClickListener(this, panel));
        // focus asked of the box goes to its edit text
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        floatingLabel.setOnClickListener(new AltBoxClickListener(this, panel));
    }

    /** The ExtendedEditText given as a child (in XML) goes into the box beside the end icon. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!(child instanceof ExtendedEditText)) {
            super.addView(child, index, params);
            return;
        }
        editText = (ExtendedEditText) child;
        floatingLabel.setText(editText.getHint());
        row.addView(editText, 0, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        editText.addTextChangedListener(new TextChangeWatcher(this));
        editText.setOnFocusChangeListener(new FocusChangeListener(this));
    }

    public ImageButton getEndIconImageButton() {
        return endIcon;
    }

    /** Activates the box: the label rises above the text. */
    public void activate(boolean animated) {
        activated = true;
        setActivated(true);
        floatingLabel.setVisibility(VISIBLE);
    }

    /** Deactivates the box: the label goes and the edit text shows its own hint. */
    public void deactivate() {
        activated = false;
        setActivated(false);
        floatingLabel.setVisibility(INVISIBLE);
    }

    /** Validates the text: with no length limits set, any text is valid, so the label leaves any error colour. */
    public void validate() {
        floatingLabel.setTextColor(labelColor);
    }

    /** Shows the end (clear) icon while there is text and the caller allows it. */
    public void showClearButton(boolean show) {
        endIcon.setVisibility(show && editText.length() > 0 ? VISIBLE : GONE);
    }

    public void setHasFocus(boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            activate(true);
            editText.requestFocus();
            setHighlightColor(primaryColor);
            floatingLabel.setTextColor(primaryColor);
        } else {
            if (editText.length() == 0 && !alwaysShowHint) {
                deactivate();
            }
            setHighlightColor(labelColor);
            floatingLabel.setTextColor(labelColor);
        }
    }

    public void setHighlightColor(int colour) {
        underline.setBackgroundColor(colour);
    }
}
