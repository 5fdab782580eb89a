/*
 * Builds and shows a one-button message dialog from the fields set on its builder. show() gives
 * the dialog no title bar and a transparent window, inflates a fixed layout, copies each non-null
 * text field into its view, sets the image, and wires the confirm button when a listener is
 * present.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivavan.chatwithstrangers.livevideochat.R;

public class MessageDialog {

    public MessageDialog(MessageDialogBuilder messageDialogBuilder) {
    }


    /**
     * Its fields are public and are assigned directly before calling show(); a null string leaves
     * the layout's own text in place.
     */
    public static class MessageDialogBuilder{
        public boolean cancelable;
        public Activity activity;
        public String title;
        public int imageResId;
        public String message;
        public OnDialogConfirmListener listener;
        public String buttonText;

        public MessageDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public MessageDialog show(){

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final TextView txtTitle,txtMessage;
            final Button btnConfirm;
            ImageView imgDialog;
            dialog.setCancelable(cancelable);
            dialog.setContentView(R.layout.dialog_alltask);
            txtTitle = dialog.findViewById(R.id.title_dialog);
            txtMessage = dialog.findViewById(R.id.message_dialog);
            btnConfirm = dialog.findViewById(R.id.btn_dialog);
            imgDialog = dialog.findViewById(R.id.image_dialog);

            if(title!=null)
                txtTitle.setText(title);
            if(message!=null)
                txtMessage.setText(message);

            // Unlike the text fields, the image is set even when imageResId was never assigned.
            imgDialog.setImageResource(imageResId);

            if(buttonText!=null)
                btnConfirm.setText(buttonText);

            // Without a listener no click handler is set here, so the dialog can close only
            // through back or outside taps, and only when cancelable is true.
            if(listener!=null)
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs before dismissal, while the dialog is still on screen.
                        listener.onConfirm();
                        dialog.dismiss();
                    }
                });

            dialog.show();
            return new MessageDialog(this);
        }
    }


}
