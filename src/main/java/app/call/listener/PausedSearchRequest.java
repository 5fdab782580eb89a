package app.call.listener;

import com.android.volley.Response;
import com.mivavan.chatwithstrangers.livevideochat.svcactivities.VideoCallPartnerFinding;

import org.json.JSONObject;

/**
 * The request for leaving the partner search; sends the same headers as the search.
 */
public class PausedSearchRequest extends FindPartnerRequest {

    public PausedSearchRequest(VideoCallPartnerFinding letSearchActivity, int method, String url, JSONObject requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(letSearchActivity, method, url, requestBody, listener, errorListener);
    }
}
