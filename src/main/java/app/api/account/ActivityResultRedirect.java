package app.api.account;

import android.app.Activity;
import android.content.Intent;

/**
 * Redirect to be executed when positive button is clicked that will start intent as
 * activity for result.
 */
public final class ActivityResultRedirect extends RedirectClickListener {
    public final Intent intent;
    public final Activity activity;
    public final int requestCode;

    public ActivityResultRedirect(Intent intent, Activity activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }
}
