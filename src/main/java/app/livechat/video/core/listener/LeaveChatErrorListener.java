package app.livechat.video.core.listener;

import com.mivavan.chatwithstrangers.livevideochat.svcactivities.Activity_VideoCallPartner;

/**
 * Receives the error of a leave of the search queue and ignores it, as the search's own.
 */
public class LeaveChatErrorListener extends ChatErrorListener {

    public LeaveChatErrorListener(Activity_VideoCallPartner partnerActivity) {
        super(partnerActivity);
    }
}
