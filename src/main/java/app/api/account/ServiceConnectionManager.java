/*
 * Tracks one ConnectionState per ConnectionKey and lets several ServiceConnection callbacks share
 * it. bindService either creates the state and starts binding, or attaches the new callback to the
 * existing state. In that second case it delivers the cached service at once when the state is 1
 * and restarts binding when it is 2. Every lookup and change in bindService happens while holding
 * the serviceConnections map lock. A main-looper handler routes messages to
 * ConnectionHandlerCallback.
 */
package app.api.account;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;

import app.helper.CommonHelpers;

import java.util.HashMap;

import app.api.util.ApiAvailabilityProvider;
import app.core.ipc.CallbackHandler;

import javax.annotation.concurrent.GuardedBy;

/**
 * Keeps one {@link ConnectionState} per {@link ConnectionKey} and shares it between the
 * service connections bound for that key.
 */
public final class ServiceConnectionManager extends ConnectionManagerBase {
    @GuardedBy("connectionStatus")
    public final HashMap<ConnectionKey, ConnectionState> serviceConnections = new HashMap<>();
    public final Context context;
    public final Handler handler;
    public final ApiAvailabilityProvider availability;
    public final long bindTimeoutMs;
    public final long unbindDelayMs;

    @Override
    public final boolean bindService(ConnectionKey baseKey, ServiceConnection baseConnection, String someDescription) {
        CommonHelpers.checkNotNull(baseConnection, "ServiceConnection must not be null");
        synchronized (this.serviceConnections) {
            // A null entry means no caller has bound this key yet.
            ConnectionState serviceConnection = this.serviceConnections.get(baseKey);
            if (serviceConnection == null) {
                serviceConnection = new ConnectionState(this, baseKey);
                serviceConnection.connections.put(baseConnection, baseConnection);
                serviceConnection.startBinding(someDescription);
                this.serviceConnections.put(baseKey, serviceConnection);
            } else {
                // Removes any queued message with what 0 whose object is this key, before the new
                // callback is attached.
                this.handler.removeMessages(0, baseKey);
                // Registering the same ServiceConnection twice for one key throws
                // IllegalStateException, and the map is left unchanged.
                if (serviceConnection.connections.containsKey(baseConnection)) {
                    String errorString = String.valueOf(baseKey);
                    throw new IllegalStateException((new StringBuilder(81 + errorString.length())).append("Trying to bind a GmsServiceConnection that was already connected before.  config=").append(errorString).toString());
                }

                serviceConnection.connections.put(baseConnection, baseConnection);
                switch (serviceConnection.state) {
                    case 1:
                        baseConnection.onServiceConnected(serviceConnection.componentName, serviceConnection.service);
                        break;
                    case 2:
                        serviceConnection.startBinding(someDescription);
                }
            }

            // Returns the state's bound flag, so a caller joining an existing key receives the
            // result recorded for the shared binding.
            return serviceConnection.bound;
        }
    }

    /**
     * Creates a new instance of the connection manager with the passed state
     */
    public ServiceConnectionManager(Context context) {
        // The application context is kept so this long-lived manager holds no Activity reference.
        this.context = context.getApplicationContext();
        this.handler = new CallbackHandler(context.getMainLooper(), new ConnectionHandlerCallback(this, null));
        this.availability = ApiAvailabilityProvider.getInstance();
        // 5000L is 5 seconds; 300000L is 300 seconds, or 5 minutes.
        this.bindTimeoutMs = 5000L;
        this.unbindDelayMs = 300000L;
    }

}
