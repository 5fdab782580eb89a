/*
 * Builds a Volley JSON request whose headers are read from the activity's currentUser each time
 * Volley asks for them; LeaveChatRequest inherits the same headers.
 */
package app.livechat.video.core.listener;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.mivavan.chatwithstrangers.livevideochat.svcactivities.Activity_VideoCallPartner;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The partner search: the signed-in user's id and name go in the headers.
 */
public class ChatSearchRequest extends JsonObjectRequest {
    public final Activity_VideoCallPartner partnerActivity;

    public ChatSearchRequest(Activity_VideoCallPartner partnerActivity, int method, String url, JSONObject requestBody,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        this.partnerActivity = partnerActivity;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map replaces Volley's default headers, so only these two are sent.
        Map<String, String> params = new HashMap<>();
        // currentUser must be non-null when the request is sent; otherwise getId throws.
        params.put("userid", String.valueOf(partnerActivity.currentUser.getId()));
        params.put("name", partnerActivity.currentUser.getFullName());
        return params;
    }
}
