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
    public ExtendedEditText K;
    public final TextView P;
    public final InputMethodManager V;
    public OnTextValueChangeListener W;
    /** D: activated (label raised); w: always show the label; C: has focus; E: errors are set by hand only; h: enabled. */
    public boolean D;
    public boolean w;
    public boolean C;
    public boolean E;
    public boolean h = true;
    /** o: the highlight colour of a focused box. */
    public int o = Color.rgb(0x3F, 0x51, 0xB5);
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
        V = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        P = new TextView(context);
        P.setTextColor(labelColor);
        P.setVisibility(INVISIBLE);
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
        column.addView(P);
        column.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(underline, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));
        panel = new FrameLayout(context);
        panel.addView(column);
        super.addView(panel, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new BoxClickListener(this, panel));
        // focus asked of the box goes to its edit text
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        P.setOnClickListener(new AltBoxClickListener(this, panel));
    }

    /** The ExtendedEditText given as a child (in XML) goes into the box beside the end icon. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!(child instanceof ExtendedEditText)) {
            super.addView(child, index, params);
            return;
        }
        K = (ExtendedEditText) child;
        P.setText(K.getHint());
        row.addView(K, 0, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        K.addTextChangedListener(new TextChangeWatcher(this));
        K.setOnFocusChangeListener(new FocusChangeListener(this));
    }

    public ImageButton getEndIconImageButton() {
        return endIcon;
    }

    /** Activates the box: the label rises above the text. */
    public void a(boolean animated) {
        D = true;
        setActivated(true);
        P.setVisibility(VISIBLE);
    }

    /** Deactivates the box: the label goes and the edit text shows its own hint. */
    public void c() {
        D = false;
        setActivated(false);
        P.setVisibility(INVISIBLE);
    }

    /** Validates the text: with no length limits set, any text is valid, so the label leaves any error colour. */
    public void e() {
        P.setTextColor(labelColor);
    }

    /** Shows the end (clear) icon while there is text and the caller allows it. */
    public void j(boolean show) {
        endIcon.setVisibility(show && K.length() > 0 ? VISIBLE : GONE);
    }

    public void setHasFocus(boolean hasFocus) {
        C = hasFocus;
        if (hasFocus) {
            a(true);
            K.requestFocus();
            setHighlightColor(o);
            P.setTextColor(o);
        } else {
            if (K.length() == 0 && !w) {
                c();
            }
            setHighlightColor(labelColor);
            P.setTextColor(labelColor);
        }
    }

    public void setHighlightColor(int colour) {
        underline.setBackgroundColor(colour);
    }
}
