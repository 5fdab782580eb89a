/*
 * A callback that receives the new text and whether the field had focus.
 */
package app.textfield.listeners;

public interface OnTextValueChangeListener {
    void onTextValueChanged(String newText, boolean focused);
}
