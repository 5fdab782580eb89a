package app.chat.ui;

import com.mivavan.chatwithstrangers.livevideochat.chattopeople.Chatto_Partner_Search;

import d.b.b.q;
import d.b.b.u;

/**
 * <p>Receives the error of a partner search and ignores it.</p>
 */
public class PartnerSearchErrorHandler implements q.a_2 {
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
  public void a(final u error) {

  }
}
