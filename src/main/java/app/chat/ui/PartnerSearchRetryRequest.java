/*
 * Built the same way as PartnerSearchRequest: it forwards method, URL and listeners to the base
 * JSON request, keeps the search activity, and sends the device id as its only uuid header.
 */
package app.chat.ui;

import com.mivavan.chatwithstrangers.livevideochat.chattopeople.Chatto_Partner_Search;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PartnerSearchRetryRequest extends JsonObjectRequest {

    /**
     * The search activity.
     */
    public final Chatto_Partner_Search searchActivity;

    public PartnerSearchRetryRequest(Chatto_Partner_Search letSearchActivity, int method, String url, JSONObject requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, null, listener, errorListener);
        searchActivity = letSearchActivity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Headers are rebuilt from the static uniqueId on each call, so a value set after
        // construction is still sent.
        Map<String, String> params = new HashMap<>();

        params.put("uuid", ChatApplication.uniqueId);
        return params;
    }
}
