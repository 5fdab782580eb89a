package app.livechat.video.core.listener;

import com.android.volley.Response;
import com.mivavan.chatwithstrangers.livevideochat.svcactivities.Activity_VideoCallPartner;

import org.json.JSONObject;

/**
 * Leaves the partner search queue; sends the same headers as the search.
 */
public class LeaveChatRequest extends ChatSearchRequest {

    public LeaveChatRequest(Activity_VideoCallPartner partnerActivity, int method, String url, JSONObject requestBody,
                            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(partnerActivity, method, url, requestBody, listener, errorListener);
    }
}
