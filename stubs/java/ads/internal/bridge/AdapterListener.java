// Stand-in for the ad SDK's adapter initialisation listener: records the adapter's status and completes its future, unless it timed out first.
package ads.internal.bridge;

import android.os.RemoteException;

import ads.api.internal.Clock;

import com.google.common.util.concurrent.SettableFuture;

public final class AdapterListener {
    public final CldContext cldContext;
    public final Object lock;
    public final String adapterName;
    public final long startTime;
    public final SettableFuture<Boolean> future;

    public AdapterListener(CldContext cldContext, Object lock, String adapterName, long startTime, SettableFuture<Boolean> future) {
        this.cldContext = cldContext;
        this.lock = lock;
        this.adapterName = adapterName;
        this.startTime = startTime;
        this.future = future;
    }

    public void onInitializationSucceeded() {
        finish(true, "");
    }

    public void onInitializationFailed(String message) throws RemoteException {
        finish(false, message);
    }

    private void finish(boolean ready, String description) {
        synchronized (lock) {
            if (!future.isDone()) {
                cldContext.setAdapterStatus(adapterName, ready, description, (int) (Clock.instance.clock.now() - startTime));
                future.set(ready);
            }
        }
    }
}
