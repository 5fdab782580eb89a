package app.chat.ui;

import android.app.AlertDialog;
import android.view.View;

import com.mivavan.chatwithstrangers.livevideochat.chattopeople.Chatto_Partner_Search;

import d.b.b.q;

import k.a.c_2;

/**
 * <p>Handles the response for a partner search.</p>
 *
 */
public class PartnerSearchResponseHandler implements q.b_2 {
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
    public void a(Object response) {
        c_2 jsonObject = (c_2) response;
        try {
            k.a.a_2 userJsonArray = jsonObject.e("data");
            if (userJsonArray.h() == 0) {
                searchActivity.infoText.setVisibility(View.VISIBLE);
                searchActivity.isSearching = true;
            } else {
                String uuid = userJsonArray.e(0).a("uuid").toString();

                if (!uuid.equalsIgnoreCase(ChatApplication.uniqueId)) {
                    searchActivity.sendConnectRequest(uuid);
                } else {
                    new AlertDialog.Builder(searchActivity)
                            .setMessage("Right Now We didn't find any online user please try in sometime.")
                            .setPositiveButton("OK", new NoUserDialogListener(searchActivity)).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
