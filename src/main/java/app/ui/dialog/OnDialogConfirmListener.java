/*
 * Called when the message dialog's confirm button is tapped, just before the dialog closes.
 */
package app.ui.dialog;

public interface OnDialogConfirmListener {

    void onConfirm();
}
