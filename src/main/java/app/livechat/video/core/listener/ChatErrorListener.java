/*
 * Takes a failed partner-search request and discards its error.
 */
package app.livechat.video.core.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivavan.chatwithstrangers.livevideochat.svcactivities.Activity_VideoCallPartner;

/**
 * Receives the error of a partner search and ignores it.
 */
public class ChatErrorListener implements Response.ErrorListener {
    public final Activity_VideoCallPartner partnerActivity;

    public ChatErrorListener(Activity_VideoCallPartner partnerActivity) {
        this.partnerActivity = partnerActivity;
    }

    /**
     * There is no retry or message, so a failed search leaves the screen as it was.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
