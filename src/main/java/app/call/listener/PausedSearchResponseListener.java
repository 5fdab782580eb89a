package app.call.listener;

import com.android.volley.Response;
import com.mivavan.chatwithstrangers.livevideochat.svcactivities.VideoCallPartnerFinding;

import org.json.JSONObject;

/**
 * <p>Receives the response of leaving the partner search and ignores it.</p>
 */
public class PausedSearchResponseListener implements Response.Listener<JSONObject> {
    /**
     * The search activity.
     */
    public final VideoCallPartnerFinding searchActivity;

    public PausedSearchResponseListener(final VideoCallPartnerFinding letSearchActivity) {
        this.searchActivity = letSearchActivity;
    }

    @Override
    public void onResponse(final JSONObject response) {

    }
}
