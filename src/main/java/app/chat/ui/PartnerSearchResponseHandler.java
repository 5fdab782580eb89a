/*
 * Handles a partner search reply by reading its data array. An empty array shows the activity's
 * info text and keeps isSearching true. Otherwise the first entry's uuid is taken: a different
 * uuid leads to the activity's connect request, while one matching this device shows a dialog
 * whose OK button ends the search and closes the activity.
 */
package app.chat.ui;

import android.app.AlertDialog;
import android.view.View;

import com.mivavan.chatwithstrangers.livevideochat.chattopeople.Chatto_Partner_Search;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>Handles the response for a partner search.</p>
 *
 */
public class PartnerSearchResponseHandler implements Response.Listener<JSONObject> {
  /**
   * The search activity.
   */
  public final Chatto_Partner_Search searchActivity;

  /**
   * The constructor for a partner search response handler.
   *
   * @param letSearchActivity The search activity.
   */
  public PartnerSearchResponseHandler(final Chatto_Partner_Search letSearchActivity) {
    this.searchActivity = letSearchActivity;
  }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray userJsonArray = response.getJSONArray("data");
            // Only index 0 is examined, so a data array of [this device, another user] still shows
            // the no-user dialog.
            if (userJsonArray.length() == 0) {
                searchActivity.infoText.setVisibility(View.VISIBLE);
                searchActivity.isSearching = true;
            } else {
                String uuid = userJsonArray.getJSONObject(0).get("uuid").toString();

                // Case is ignored in this comparison, so an id that differs only in letter case
                // counts as this device.
                if (!uuid.equalsIgnoreCase(ChatApplication.uniqueId)) {
                    searchActivity.sendConnectRequest(uuid);
                } else {
                    new AlertDialog.Builder(searchActivity)
                            .setMessage("Right Now We didn't find any online user please try in sometime.")
                            .setPositiveButton("OK", new NoUserDialogListener(searchActivity)).show();
                }
            }
        } catch (Exception e) {
            // A missing data key or uuid lands here and is only logged, leaving the screen
            // unchanged.
            e.printStackTrace();
        }
    }
}
