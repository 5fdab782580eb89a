// Stand-in for the ad SDK's adapter-initialisation context: its executors and collaborators, and each adapter's status.
package ads.internal.bridge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class CldContext {
    public final Executor callbackExecutor;
    public final Executor backgroundExecutor;
    public final ScheduledExecutorService timeoutExecutor;
    public final AdapterFactory adapterFactory;
    public final AdapterTracker adapterTracker = new AdapterTracker();
    public final EventDispatcher eventDispatcher = new EventDispatcher();
    public final Map<String, AdapterInfoParcel> adapterStatuses = new ConcurrentHashMap<>();
    public volatile boolean initComplete;

    public CldContext(Executor callbackExecutor, Executor backgroundExecutor, ScheduledExecutorService timeoutExecutor, AdapterFactory adapterFactory) {
        this.callbackExecutor = callbackExecutor;
        this.backgroundExecutor = backgroundExecutor;
        this.timeoutExecutor = timeoutExecutor;
        this.adapterFactory = adapterFactory;
    }

    public void setAdapterStatus(String adapterName, boolean ready, String description, int latencyMillis) {
        adapterStatuses.put(adapterName, new AdapterInfoParcel(adapterName, ready, description, latencyMillis));
    }
}
