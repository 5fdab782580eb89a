// Stand-in for the ad SDK's task that initialises one adapter.
package ads.internal.bridge;

import android.os.RemoteException;

import ads.common.util.Checks;

import java.util.List;

public final class AdapterRunnable implements Runnable {
    public final CldContext cldContext;
    public final AdapterHandle adapterHandle;
    public final AdapterListener listener;
    public final List<AdapterParam> params;
    public final String adapterName;

    public AdapterRunnable(CldContext cldContext, AdapterHandle adapterHandle, AdapterListener listener, List<AdapterParam> params, String adapterName) {
        this.cldContext = cldContext;
        this.adapterHandle = adapterHandle;
        this.listener = listener;
        this.params = params;
        this.adapterName = adapterName;
    }

    @Override
    public void run() {
        try {
            adapterHandle.initialize(listener, params);
        } catch (RemoteException e) {
            // the adapter's timed wait still ends its part of the combined result
            Checks.logException("Failed to initialize adapter " + adapterName, e);
        }
    }
}
