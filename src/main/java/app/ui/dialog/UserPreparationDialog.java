/*
 * Shows a fixed user-preparation dialog from its own layout, with no title bar and a transparent
 * window. As with the user-creating dialog, the Dialog and activity are static, so each show
 * replaces the dialog that dismiss will close.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.mivavan.chatwithstrangers.livevideochat.R;

public class UserPreparationDialog {
    public static Activity activity;
    public static Dialog dialog;

    private UserPreparationDialog(UserPreparationDialogBuilder builder) {
        activity = builder.activity;
    }

    public static class UserPreparationDialogBuilder {
        public boolean cancelable;
        public Activity activity;


        public UserPreparationDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public UserPreparationDialog show() {

            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView txtTitle, txtMessage;
            // Cancelability is read only here, so the builder field must be set before show() for
            // it to take effect.
            dialog.setCancelable(cancelable);
            dialog.setContentView(R.layout.dialog_userpreparation);
            txtTitle = dialog.findViewById(R.id.showingadtext);
            txtMessage = dialog.findViewById(R.id.adinfotext);

            dialog.show();
            return new UserPreparationDialog(this);
        }

        /**
         * Closes the dialog only while it is still showing, so repeated calls do nothing; show()
         * must have run at least once, because the dialog is read without a null check.
         */
        public void dismiss() {
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }


}
