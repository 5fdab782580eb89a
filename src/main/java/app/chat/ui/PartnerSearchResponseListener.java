package app.chat.ui;

import com.mivavan.chatwithstrangers.livevideochat.chattopeople.Chatto_Partner_Search;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * <p>Receives the response of a partner search and ignores it.</p>
 *
 */
public class PartnerSearchResponseListener implements Response.Listener<JSONObject> {

  /**
   * The search activity.
   */
  public final Chatto_Partner_Search searchActivity;

  /**
   * The constructor for a partner search response listener.
   *
   * @param letSearchActivity The search activity.
   */
  public PartnerSearchResponseListener(final Chatto_Partner_Search letSearchActivity) {
    this.searchActivity = letSearchActivity;
  }

  @Override
  public void onResponse(final JSONObject response) {
  }
}
