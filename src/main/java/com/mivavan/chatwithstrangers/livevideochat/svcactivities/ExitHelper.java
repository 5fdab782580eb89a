package com.mivavan.chatwithstrangers.livevideochat.svcactivities;

import android.app.Activity;

import com.mivavan.chatwithstrangers.livevideochat.mainapplication.MainApplication;

/**
 * Leaves the app from the partner screen: closes it with every screen below it.
 */
public class ExitHelper {

    public static void exitApp() {
        Activity activity = MainApplication.instance.partnerActivity;
        if (activity != null) {
            activity.finishAffinity();
        }
    }
}
