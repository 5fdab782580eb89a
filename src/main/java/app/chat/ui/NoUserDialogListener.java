package app.chat.ui;

import android.content.DialogInterface;

import com.mivavan.chatwithstrangers.livevideochat.chattopeople.Chatto_Partner_Search;

public class NoUserDialogListener implements DialogInterface.OnClickListener {
    /**
     * The search activity.
     */
    public final Chatto_Partner_Search searchActivity;

    /**
     * The constructor for the no-user dialog listener.
     *
     * @param letSearchActivity The search activity.
     */
    public NoUserDialogListener(final Chatto_Partner_Search letSearchActivity) {
        this.searchActivity = letSearchActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        searchActivity.isSearching = false;
        searchActivity.finish();
    }
}
