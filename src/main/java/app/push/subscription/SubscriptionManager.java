/*
 * Keeps a process-wide set of subscription listeners and delivers status and error callbacks to
 * them on the main thread. The set is copy-on-write, so listeners can be added or removed while a
 * delivery loop iterates. getListeners exposes the set as a read-only view. Each notify call posts
 * one Runnable to a main-looper Handler, so callbacks run later even when the call itself is made
 * on the main thread.
 */
package app.push.subscription;

import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class SubscriptionManager {

    public interface SubscriptionListener {
        void onStatusChanged(boolean isSubscribe);
        void onResubscribe();
        void onError(Exception exception, int code);
    }

    /**
     * Created when the class loads and bound to the main looper, so every posted callback runs on
     * the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static SubscriptionManager instance;

    public Set<SubscriptionListener> listeners;

    public SubscriptionManager() {
        listeners = new CopyOnWriteArraySet<>();
    }

    /**
     * Lazily creates the shared manager on the first call and returns the same object afterwards.
     */
    public static SubscriptionManager getInstance() {
        if (instance == null) {
            instance = new SubscriptionManager();
        }

        return instance;
    }

    public Collection<SubscriptionListener> getListeners() {
        return Collections.unmodifiableCollection(listeners);
    }

    /**
     * The arguments are final so the posted Runnable can capture them; listeners are read when it
     * runs, so one added before then also receives the callback.
     */
    public void notifyStatusChanged(final boolean isSubscribe) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (SubscriptionListener listener : getListeners()) {
                    listener.onStatusChanged(isSubscribe);
                }
            }
        });
    }

    public void notifyError(final Exception exception, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (SubscriptionListener listener : getListeners()) {
                    listener.onError(exception, code);
                }
            }
        });
    }
}
