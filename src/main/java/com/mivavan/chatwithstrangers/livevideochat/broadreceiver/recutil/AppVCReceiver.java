/*
 * Responds to phone-state broadcasts by clicking the disconnect button of the app's current video
 * chat core. It acts only when an app config is loaded and a chat core exists.
 */
package com.mivavan.chatwithstrangers.livevideochat.broadreceiver.recutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivavan.chatwithstrangers.livevideochat.mainapplication.MainApplication;

import receiver.annotation.IntentActions;
import app.helper.AppUtils;
import app.webrtc.ui.VideoChatCore;

@IntentActions("android.intent.action.PHONE_STATE")
public class AppVCReceiver extends BroadcastReceiver
{

    // On a phone state change, triggers the disconnect button of the active video chat, if any
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (null != AppUtils.appConfig)
        {
            VideoChatCore videoChatCore = MainApplication.instance.videoChatCore;

            if (null != videoChatCore)
            {
                // performClick runs the button's own click listener, so a phone-state change
                // disconnects through the same path as a user tap.
                videoChatCore.disconnectButton.performClick();
            }
        }
    }
}
