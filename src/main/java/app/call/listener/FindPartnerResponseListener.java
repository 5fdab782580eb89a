/*
 * Reads the "data" array of the search response. An empty array only marks the activity as waiting
 * for a call. Otherwise the first entry's id is checked against the stored user id: another user
 * opens MainLVCallingActivity with that partner's id, name and image as extras, and the user's own
 * id shows a dialog. Any JSON error ends in the catch with nothing else done.
 */
package app.call.listener;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.android.volley.Response;
import com.mivavan.chatwithstrangers.livevideochat.svcactivities.MainLVCallingActivity;
import com.mivavan.chatwithstrangers.livevideochat.svcactivities.VideoCallPartnerFinding;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>Handles the response of a partner search: with nobody waiting the user waits for a call,
 * else the call screen opens to call the partner found.</p>
 */
public class FindPartnerResponseListener implements Response.Listener<JSONObject> {
    /**
     * The search activity.
     */
    public final VideoCallPartnerFinding searchActivity;

    public FindPartnerResponseListener(final VideoCallPartnerFinding letSearchActivity) {
        this.searchActivity = letSearchActivity;
    }

    @Override
    public void onResponse(final JSONObject response) {
        try {
            JSONArray userJsonArray = response.getJSONArray("data");
            if (userJsonArray.length() == 0) {
                // Only the flag changes here; the screen is left as it is.
                searchActivity.isCallPending = true;
            } else {
                // Only the first entry is used; any later entries are ignored.
                JSONObject partner = userJsonArray.getJSONObject(0);
                int partnerId = partner.getInt(CipherClient.cuid());

                // With no stored user_id the default 0 is compared, so a partner id of 0 counts as
                // the user.
                if (partnerId != PreferenceManager.getDefaultSharedPreferences(searchActivity).getInt("user_id", 0)) {
                    Intent callIntent = new Intent(searchActivity, MainLVCallingActivity.class);
                    callIntent.putExtra(CipherClient.init(), true);
                    callIntent.putExtra(CipherClient.cuid(), partnerId);
                    // The name is required, and getString throws if it is missing; the image uses
                    // optString, which gives an empty string when absent.
                    callIntent.putExtra(CipherClient.cuname(), partner.getString(CipherClient.cuname()));
                    callIntent.putExtra(CipherClient.cuimg(), partner.optString(CipherClient.cuimg()));
                    searchActivity.startActivity(callIntent);
                } else {
                    new AlertDialog.Builder(searchActivity)
                            .setMessage("Right Now We didn't find any online user please try in sometime.")
                            .setPositiveButton("OK", null).show();
                }
            }
        } catch (Exception e) {
            // A failed parse is only printed, so the user sees no change.
            e.printStackTrace();
        }
    }
}
