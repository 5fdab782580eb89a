package app.chat.ui;

import android.widget.ListView;

import com.mivavan.chatwithstrangers.livevideochat.chattopeople.Activity_MainChatScreen;

/**
 * <p>Helper task to scroll the chat list to its last item.</p>
 *
 */
public class ScrollToBottomTask implements Runnable {

  /**
   * The activity containing the list.
   */
  public final Activity_MainChatScreen activity;

  public ScrollToBottomTask(final Activity_MainChatScreen activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    ListView listView = activity.chatListView;
    listView.setSelection(listView.getCount() - 1);
  }
}
