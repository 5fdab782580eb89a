package app.chat.ui;

import com.mivavan.chatwithstrangers.livevideochat.chattopeople.Chatto_Partner_Search;

import d.b.b.q;

import k.a.c_2;

/**
 * <p>Receives the response of a partner search and ignores it.</p>
 *
 */
public class PartnerSearchResponseListener implements q.b_2 {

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
  public void a(final Object response) {
    c_2 jsonObject = (c_2) response;

  }
}
