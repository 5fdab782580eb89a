package app.call.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivavan.chatwithstrangers.livevideochat.svcactivities.VideoCallPartnerFinding;

/**
 * <p>Receives the error of leaving the partner search and ignores it.</p>
 */
public class PausedSearchErrorListener implements Response.ErrorListener {
    /**
     * The search activity.
     */
    public final VideoCallPartnerFinding searchActivity;

    public PausedSearchErrorListener(final VideoCallPartnerFinding letSearchActivity) {
        this.searchActivity = letSearchActivity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {

    }
}
