// Stand-in for firebase messaging's topics subscriber: whether a sync runs, its store of pending topic operations, and the start of a sync.
package com.google.firebase.messaging;

import java.util.ArrayDeque;
import java.util.Deque;

public final class TopicsSubscriber {
    public boolean syncScheduledOrRunning;
    public final TopicsStore store = new TopicsStore();
    public long syncDelayMillis;

    public synchronized void startSync(long delayMillis) {
        syncDelayMillis = delayMillis;
        syncScheduledOrRunning = true;
    }

    public static final class TopicsStore {
        public final Deque<String> operations = new ArrayDeque<>();

        /** The next pending topic operation, or null. */
        public synchronized String getNextTopicOperation() {
            return operations.peek();
        }
    }
}
