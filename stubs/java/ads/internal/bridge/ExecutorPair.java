// Stand-in for the ad SDK's pair of an event target and the executor it is called on.
package ads.internal.bridge;

import java.util.concurrent.Executor;

public final class ExecutorPair {
    public final EventTarget target;
    public final Executor executor;

    public ExecutorPair(EventTarget target, Executor executor) {
        this.target = target;
        this.executor = executor;
    }
}
