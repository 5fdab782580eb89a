// Stand-in for the ad SDK's callback when an adapter's timed wait ends: an adapter that has not answered by then is recorded as timed out, and its late answer is ignored.
package ads.internal.bridge;

import ads.api.internal.Clock;

import com.google.common.util.concurrent.SettableFuture;

public final class PingCallback implements Runnable {
    public final CldContext cldContext;
    public final Object lock;
    public final SettableFuture<Boolean> future;
    public final String adapterName;
    public final long startTime;

    public PingCallback(CldContext cldContext, Object lock, SettableFuture<Boolean> future, String adapterName, long startTime) {
        this.cldContext = cldContext;
        this.lock = lock;
        this.future = future;
        this.adapterName = adapterName;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        synchronized (lock) {
            if (!future.isDone()) {
                cldContext.setAdapterStatus(adapterName, false, "Timeout.", (int) (Clock.instance.clock.now() - startTime));
                future.cancel(false);
            }
        }
    }
}
