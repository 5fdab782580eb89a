/*
 * Calls onResubscribe on every listener of the given manager, on whatever thread runs it; unlike
 * the manager's notify methods, it does not post to the main thread itself.
 */
package app.push.subscription;

import java.util.Collection;

public class SubscriptionNotifier implements Runnable {

    public final SubscriptionManager manager;

    public SubscriptionNotifier(SubscriptionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Collection<SubscriptionManager.SubscriptionListener> listeners;
        listeners = manager.getListeners();

        for (SubscriptionManager.SubscriptionListener listener : listeners) {
            listener.onResubscribe();
        }
    }
}
