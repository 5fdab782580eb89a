// Stand-in for the ad SDK's handle on a mediation adapter.
package ads.internal.bridge;

import android.os.RemoteException;

import java.util.List;

public interface AdapterHandle {
    void initialize(AdapterListener listener, List<AdapterParam> params) throws RemoteException;
}
