package app.chat.ui;

import com.mivavan.chatwithstrangers.livevideochat.chattopeople.Chatto_Partner_Search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * <p>Receives the error of a partner search and ignores it.</p>
 */
public class PartnerSearchErrorHandler implements Response.ErrorListener {
  /**
   * The search activity.
   */
  public final Chatto_Partner_Search searchActivity;

  /**
   * The constructor for a partner search error handler.
   *
   * @param letSearchActivity The search activity.
   */
  public PartnerSearchErrorHandler(final Chatto_Partner_Search letSearchActivity) {
    this.searchActivity = letSearchActivity;
  }

  @Override
  public void onErrorResponse(final VolleyError error) {

  }
}
