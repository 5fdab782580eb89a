package app.livechat.video.core.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivavan.chatwithstrangers.livevideochat.svcactivities.Activity_VideoCallPartner;

/**
 * Receives the error of a leave of the search queue and ignores it.
 */
public class LeaveChatErrorListener implements Response.ErrorListener {
    public final Activity_VideoCallPartner partnerActivity;

    public LeaveChatErrorListener(Activity_VideoCallPartner partnerActivity) {
        this.partnerActivity = partnerActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
