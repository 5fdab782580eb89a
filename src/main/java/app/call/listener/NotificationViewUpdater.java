/*
 * Shows or hides the call screen's shared notification view inside its fragment container,
 * according to the flag and message fixed at construction. As a Runnable it can be posted to the
 * UI thread, which view changes require.
 */
package app.call.listener;

import android.view.ViewGroup;
import android.widget.TextView;

import com.mivavan.chatwithstrangers.livevideochat.R;
import com.mivavan.chatwithstrangers.livevideochat.svcactivities.MainRandomVideoCall;

public class NotificationViewUpdater implements Runnable {
    public final MainRandomVideoCall call;
    public final boolean visible;
    public final int messageResId;


    public NotificationViewUpdater(MainRandomVideoCall call, boolean isVisible, int messageResId) {
        this.call = call;
        this.visible = isVisible;
        this.messageResId = messageResId;
    }

    @Override
    public void run() {
        if (visible) {
            // The text is set even when the view is already attached, so a second visible update
            // only swaps the message.
            TextView txtNotification = call.notificationView.findViewById(R.id.notification);
            txtNotification.setText(messageResId);
            // Android's addView throws if the child already has a parent, so the view is added
            // only when it is detached.
            if (call.notificationView.getParent() == null) {
                ((ViewGroup) call.findViewById(R.id.fragment_container)).addView(call.notificationView);
            }
        } else {
            ((ViewGroup) call.findViewById(R.id.fragment_container)).removeView(call.notificationView);
        }
    }
}
