package app.api.account;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

// Simple click listener that can be attached to dialog's positive button to send users to redirect
// intent if present.
public abstract class RedirectClickListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick(DialogInterface dialog, int which) {
    try {
      ActivityResultRedirect redirect = (ActivityResultRedirect) this;
      Intent intent = redirect.intent;
      if (intent != null) {
        redirect.activity.startActivityForResult(intent, redirect.requestCode);
      }
    } catch (ActivityNotFoundException anfe) {
      Log.e("DialogRedirect", "Failed to start resolution intent", anfe);
    } finally {
      dialog.dismiss();
    }
  }
}
