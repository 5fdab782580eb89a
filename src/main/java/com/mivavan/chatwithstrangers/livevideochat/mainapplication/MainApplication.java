/*
 * An application class that, on creation, stores itself in a static field and registers an
 * AppVCReceiver. The receiver's intent filter, permission and enabled flag are built from the
 * annotations on its class. It also sets that receiver's component enabled state. It gives
 * activities a message dialog helper and a connectivity check, and holds public fields other
 * classes use as shared state. MultiDex is installed in attachBaseContext, which runs before
 * onCreate.
 */
package com.mivavan.chatwithstrangers.livevideochat.mainapplication;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.multidex.MultiDex;

import com.mivavan.chatwithstrangers.livevideochat.R;
import com.mivavan.chatwithstrangers.livevideochat.broadreceiver.recutil.AppVCReceiver;
import com.mivavan.chatwithstrangers.livevideochat.svcactivities.Activity_VideoCallPartner;

import app.chat.receiver.ReceiverRegistration;
import app.chat.ui.ChatApplication;
import app.net.Placeholder;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.OnDialogConfirmListener;
import app.webrtc.ui.SharedState;
import app.webrtc.ui.VideoChatCore;
import receiver.annotation.DataAuthority;
import receiver.annotation.DataPath;
import receiver.annotation.DataScheme;
import receiver.annotation.DataType;
import receiver.annotation.IntentActions;
import receiver.annotation.ReceiverEnabled;
import receiver.annotation.ReceiverPermission;

public class MainApplication extends ChatApplication {
    public SharedState sharedState = null;
    public Activity_VideoCallPartner partnerActivity;
    /**
     * Null until onCreate runs, so reading it earlier gives null.
     */
    public static MainApplication instance;
    public Placeholder appHelper;


    public AppVCReceiver vcReceiver;
    public VideoChatCore videoChatCore;

    public MainApplication() {

    }



    /*
     * Shows a message dialog (title, message, an Okay button) with the report-user icon.
     * */
    public void showMessageDialog(Activity activity, String title, String msg) {




        // The dialog is cancelable, and its confirm listener is empty, so the Okay button triggers
        // no extra work in this class.
        MessageDialog.MessageDialogBuilder messageDialogBuilder = new MessageDialog.MessageDialogBuilder(activity);
        messageDialogBuilder.title = title;
        messageDialogBuilder.message = msg;
        messageDialogBuilder.imageResId = R.drawable.ic_action_report_user;
        messageDialogBuilder.cancelable = true;
        messageDialogBuilder.buttonText = "Okay";
        messageDialogBuilder.listener = new OnDialogConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                };
       messageDialogBuilder.show();

    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set at the start of onCreate, so the static reference exists from then on.
        instance=this;
        // Register the receiver with the filter described by its annotations.
        vcReceiver = new AppVCReceiver();
        ReceiverRegistration reg;
        // With no annotations on the receiver class, the else branch keeps the registration as its
        // constructor made it.
        if (vcReceiver.getClass().getAnnotations().length > 0) {
            reg = new ReceiverRegistration(vcReceiver);
            IntentActions filter = vcReceiver.getClass().getAnnotation(IntentActions.class);
            if (null != filter) {
                // Each listed action is added to the filter; an empty array adds none.
                for (String action : filter.value()) {
                    reg.filter.addAction(action);
                }
            }
            ReceiverPermission permission = vcReceiver.getClass().getAnnotation(ReceiverPermission.class);
            if (null != permission) {
                // Stored as the broadcast permission later passed to registerReceiver.
                reg.action = permission.value();
            }

            ReceiverEnabled enabled = vcReceiver.getClass().getAnnotation(ReceiverEnabled.class);

            if (null != enabled) {
                // Decides whether the component is set enabled or disabled further down.
                reg.enabled = enabled.value();
            }

            DataAuthority dataAuthority = vcReceiver.getClass().getAnnotation(DataAuthority.class);

            if (null != dataAuthority) {
                String host = dataAuthority.host();
                String port = dataAuthority.port();
                reg.filter.addDataAuthority(host, port);
            }

            DataType dataType = vcReceiver.getClass().getAnnotation(DataType.class);


            if (null != dataType) {
                String mimeType = dataType.value();
                try {
                    reg.filter.addDataType(mimeType);
                } catch (IntentFilter.MalformedMimeTypeException e) {
                    // A malformed MIME type in the annotation is rethrown unchecked, so onCreate
                    // and app startup fail.
                    throw new RuntimeException(e);
                }
            }

            DataPath dataPath = vcReceiver.getClass().getAnnotation(DataPath.class);
            if (null != dataPath) {
                String path = dataPath.path();
                int type = dataPath.type();
                // The int is an android.os.PatternMatcher type, such as PATTERN_LITERAL or
                // PATTERN_PREFIX.
                reg.filter.addDataPath(path, type);
            }

            DataScheme dataScheme = vcReceiver.getClass().getAnnotation(DataScheme.class);

            if (null != dataScheme) {
                String scheme = dataScheme.value();
                reg.filter.addDataScheme(scheme);
            }




        } else {
            reg = new ReceiverRegistration(vcReceiver);
        }


        // DONT_KILL_APP changes the component state without stopping the running process.
        getPackageManager().setComponentEnabledSetting(new ComponentName(this, reg.receiver.getClass()),
                reg.enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,PackageManager.DONT_KILL_APP);
        // reg.handler is the scheduler for onReceive; when it is null, the main thread is used.
        registerReceiver(reg.receiver, reg.filter, reg.action, reg.handler);


    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can load during
        // startup.
        MultiDex.install(this);

    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no active network, so the null check
        // yields false.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

}
