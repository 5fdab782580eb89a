/*
 * Shows a fixed user-creating dialog with no title bar and a transparent background. The Dialog
 * and the activity live in static fields, so each show replaces the dialog that any builder's
 * dismiss will close.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.mivavan.chatwithstrangers.livevideochat.R;

public class UserCreatingDialog {
    public static Activity activity;
    public static Dialog dialog;

    private UserCreatingDialog(UserCreatingDialogBuilder builder) {
        // Sets the shared static activity from the builder each time a dialog is shown.
        activity = builder.activity;
    }

    public static class UserCreatingDialogBuilder {
        public boolean cancelable;
        public Activity activity;


        public UserCreatingDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public UserCreatingDialog show() {

            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(cancelable);
            dialog.setContentView(R.layout.dialog_usercreating);
            dialog.show();
            return new UserCreatingDialog(this);
        }

        /**
         * Closes whichever dialog was shown last, which may not be this builder's, and does
         * nothing before the first show.
         */
        public void dismiss() {
            if (dialog != null)
                dialog.dismiss();
        }
    }


}
