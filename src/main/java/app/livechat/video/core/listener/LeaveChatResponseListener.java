/*
 * Takes the response to leaving the search queue and discards it.
 */
package app.livechat.video.core.listener;

import com.android.volley.Response;
import com.mivavan.chatwithstrangers.livevideochat.svcactivities.Activity_VideoCallPartner;

import org.json.JSONObject;

/**
 * Receives the answer to leaving the search queue and ignores it.
 */
public class LeaveChatResponseListener implements Response.Listener<JSONObject> {
    public final Activity_VideoCallPartner partnerActivity;

    public LeaveChatResponseListener(Activity_VideoCallPartner partnerActivity) {
        this.partnerActivity = partnerActivity;
    }

    /**
     * A successful leave changes nothing on the screen or in the activity.
     */
    @Override
    public void onResponse(JSONObject response) {
    }
}
