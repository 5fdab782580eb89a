/*
 * Builds a Volley JSON request for the partner search whose headers are read from the search
 * activity when Volley sends it. The app's unique id comes from ChatApplication, and the user id
 * comes from the activity's default shared preferences.
 */
package app.call.listener;

import android.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.mivavan.chatwithstrangers.livevideochat.svcactivities.VideoCallPartnerFinding;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.chat.ui.ChatApplication;

/**
 * The request for a partner search: the user's id and its signalling socket's id go in the headers.
 */
public class FindPartnerRequest extends JsonObjectRequest {

    /**
     * The search activity.
     */
    public final VideoCallPartnerFinding searchActivity;

    public FindPartnerRequest(VideoCallPartnerFinding letSearchActivity, int method, String url, JSONObject requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The activity is stored after super because Java requires the superclass constructor to
        // run first; getHeaders needs it later, when the request is sent.
        super(method, url, null, listener, errorListener);
        searchActivity = letSearchActivity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map replaces Volley's default headers, so only these two are sent.
        Map<String, String> params = new HashMap<>();

        params.put("uuid", ChatApplication.uniqueId);
        // If no user_id is stored, the default 0 is sent as the string "0".
        params.put("userid", String.valueOf(PreferenceManager.getDefaultSharedPreferences(searchActivity).getInt("user_id", 0)));
        return params;
    }
}
