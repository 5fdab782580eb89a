package app.livechat.video.core.listener;

import com.mivavan.chatwithstrangers.livevideochat.svcactivities.Activity_VideoCallPartner;

import app.net.NoOpCallback;

/**
 * Receives the result of deleting the user when the partner screen closes, and ignores it.
 */
public class QBLogoutCallback extends NoOpCallback<Void> {
    public final Activity_VideoCallPartner partnerActivity;

    public QBLogoutCallback(Activity_VideoCallPartner partnerActivity) {
        this.partnerActivity = partnerActivity;
    }
}
