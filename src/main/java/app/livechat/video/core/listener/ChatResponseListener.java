/*
 * Reads the "data" array of the search response and records in sendOnPause whether the user is
 * left in the queue. A stored blocked flag takes priority over any result. A first entry whose id
 * equals the user's own stops the search with a message; any other id starts a conference call
 * with that id and name. JSON errors are only printed.
 */
package app.livechat.video.core.listener;

import android.content.Context;
import android.view.View;

import com.android.volley.Response;
import com.mivavan.chatwithstrangers.livevideochat.R;
import com.mivavan.chatwithstrangers.livevideochat.mainapplication.MainApplication;
import com.mivavan.chatwithstrangers.livevideochat.svcactivities.Activity_VideoCallPartner;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the partner search's answer: no partner leaves the user waiting in the queue for a call
 * (leaving the screen then leaves the queue); a partner is called, unless the user is blocked or
 * the partner is the user itself.
 */
public class ChatResponseListener implements Response.Listener<JSONObject> {
    public final Activity_VideoCallPartner partnerActivity;

    public ChatResponseListener(Activity_VideoCallPartner partnerActivity) {
        this.partnerActivity = partnerActivity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray data = response.getJSONArray("data");
            // This is set before the blocked check, so a blocked user with empty data still keeps
            // it true; for example, an empty array gives true and one entry gives false.
            partnerActivity.sendOnPause = data.length() == 0;
            if (partnerActivity.getSharedPreferences(partnerActivity.getPackageName(), Context.MODE_PRIVATE)
                    .getBoolean(CipherClient.blckedcheck(), false)) {
                stopSearching();
                MainApplication.instance.showMessageDialog(partnerActivity,
                        partnerActivity.getString(R.string.violation_title), partnerActivity.getString(R.string.violation_description));
            } else if (data.length() > 0) {
                JSONObject partner = data.getJSONObject(0);
                String id = partner.getString(CipherClient.cuid());
                // The ids are compared as strings, so a JSON value of 42 matches a user id of 42.
                if (id.equals(String.valueOf(partnerActivity.currentUser.getId()))) {
                    stopSearching();
                    MainApplication.instance.showMessageDialog(partnerActivity, "",
                            "Right Now We didn't find any online user please try in sometime.");
                } else {
                    // The name is required; if it is missing, getString throws and no call starts.
                    partnerActivity.startConferenceCall(true, id, partner.getString(CipherClient.cuname()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides both searching views and shows the search button again.
     */
    public void stopSearching() {
        partnerActivity.searchingText.setVisibility(View.GONE);
        partnerActivity.searchingLayout.setVisibility(View.GONE);
        partnerActivity.searchButton.setVisibility(View.VISIBLE);
    }
}
