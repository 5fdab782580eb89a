package app.api.account;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface that passes a {@link ServiceRequest} together with a callback.
 */
public interface ServiceCallbacks extends IInterface {
    void onResponse(ServiceStatusCallback statusCode, ServiceRequest request) throws RemoteException;
}
