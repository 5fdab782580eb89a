/*
 * A success callback that receives a TopicsSubscriber and starts a topic sync with no delay. It
 * does so only when auto-init is enabled, a topic operation is pending, and no sync is already
 * scheduled or running. The running flag is read while holding the subscriber's own lock.
 */
package app.helper;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.TopicsSubscriber;

public final class TokenSuccessListener implements OnSuccessListener {
    public final FirebaseMessaging firebaseMessaging;
    public TokenSuccessListener(FirebaseMessaging firebaseMessaging) {
        this.firebaseMessaging = firebaseMessaging;
    }
    @Override
    public final void onSuccess(Object object) {
        // The result must be a TopicsSubscriber; any other object throws ClassCastException.
        TopicsSubscriber subscriber = (TopicsSubscriber) object;
        if (firebaseMessaging.autoInit.isEnabled() && subscriber.store.getNextTopicOperation() != null) {
            boolean running;
            synchronized (subscriber) {
                running = subscriber.syncScheduledOrRunning;
            }
            if (!running) {
                subscriber.startSync(0L);
            }
        }
    }
}
