/*
 * Dialog button handler that closes the dialog, opens this app's details page in system settings,
 * and shows a short toast asking the user to grant all permissions there.
 */
package app.call.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.mivavan.chatwithstrangers.livevideochat.svcactivities.RVC_RCActivity;

public class SettingsOpenClickListener implements DialogInterface.OnClickListener {

    public final RVC_RCActivity activity;

    public SettingsOpenClickListener(RVC_RCActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI built from this app's package name selects which app's details page
        // opens.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
        // The toast appears over the activity while the settings screen launches.
        Toast.makeText(activity, "Go to Permissions & Grant All Permissions", Toast.LENGTH_SHORT).show();
    }
}
