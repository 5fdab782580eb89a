/*
 * Shows a dialog without a title offering three report choices; tapping one closes the dialog and
 * passes that choice's constant to the listener. The helper's settings must be set before show(),
 * which reads them when it builds the dialog.
 */
package com.mivavan.chatwithstrangers.livevideochat.dialogs.report;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.mivavan.chatwithstrangers.livevideochat.R;

/**
 * The dialog in which the user reports a partner for one of three reasons.
 */
public class ReportDialog {
    /**
     * The values passed to ReportListener.onReport for each choice.
     */
    public static final int INAPPROPRIATE = 4;
    public static final int SEXUAL_CONTENT = 5;
    public static final int HARASSMENT = 6;

    /**
     * Static, so only one dialog is tracked: each show() replaces it, and dismiss() acts on the
     * latest one.
     */
    public static Dialog dialog;

    public static class ReportDialogHelper {
        public final Activity activity;
        /**
         * Defaults to false, so touching outside leaves the dialog open unless this is set.
         */
        public boolean cancelableOnTouchOutside;
        public ReportListener reportListener;

        public ReportDialogHelper(Activity activity) {
            this.activity = activity;
        }

        public void setCancelableOnTouchOutside(boolean cancelableOnTouchOutside) {
            this.cancelableOnTouchOutside = cancelableOnTouchOutside;
        }

        public void setReportListener(ReportListener reportListener) {
            this.reportListener = reportListener;
        }

        public void show() {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_report);
            dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
            bind(R.id.report_inappropriate, INAPPROPRIATE);
            bind(R.id.report_sexual, SEXUAL_CONTENT);
            bind(R.id.report_harassment, HARASSMENT);
            dialog.show();
        }

        private void bind(int viewId, final int type) {
            dialog.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed first and the choice reported second; with no listener,
                    // a tap only closes the dialog.
                    dismiss();
                    if (reportListener != null) {
                        reportListener.onReport(type);
                    }
                }
            });
        }

        public void dismiss() {
            // Does nothing when no dialog was built or it is already closed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
