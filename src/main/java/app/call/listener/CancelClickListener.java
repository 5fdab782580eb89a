/*
 * Dialog button handler that closes its dialog by cancelling it, which also fires any cancel
 * listener attached to that dialog.
 */
package app.call.listener;

import android.content.DialogInterface;

import com.mivavan.chatwithstrangers.livevideochat.svcactivities.RVC_RCActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public final RVC_RCActivity activity;

    public CancelClickListener(RVC_RCActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
