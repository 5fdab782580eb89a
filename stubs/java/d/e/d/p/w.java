// Stand-in for firebase messaging's topics subscriber (obfuscated name of the tree): g whether a sync runs, h its store of pending topic operations, h(delay) starts a sync.
package d.e.d.p;

import java.util.ArrayDeque;
import java.util.Deque;

public final class w {
    public boolean g;
    public final TopicsStore h = new TopicsStore();
    public long syncDelayMillis;

    public synchronized void h(long delayMillis) {
        syncDelayMillis = delayMillis;
        g = true;
    }

    public static final class TopicsStore {
        public final Deque<String> operations = new ArrayDeque<>();

        /** The next pending topic operation, or null. */
        public synchronized String a() {
            return operations.peek();
        }
    }
}
