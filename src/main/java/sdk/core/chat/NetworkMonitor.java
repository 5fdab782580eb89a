package sdk.core.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/* Monitors changes to the connectivity state of the device */
public class NetworkMonitor {
    public final ConnectivityManager connectivityManager;
    public final ConnectivityReceiver receiver;
    public final Set<ConnectivityListener> connectivityListeners;
    public final Context appContext;

    public boolean registered;

    public NetworkMonitor(Context context) {
        // Only the application context is kept, so the registered receiver does not hold an
        // Activity.
        this.appContext = context.getApplicationContext();
        this.connectivityListeners = new CopyOnWriteArraySet<ConnectivityListener>();

        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.receiver = new ConnectivityReceiver();

        // registered is always false on a new instance, so every constructed monitor registers its
        // own receiver.
        if (!registered) {
            appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    /**
     * Gets notified whenever the connectivity state of the device changes.
     */
    public interface ConnectivityListener {
        /**
         * Notifies that the connectivity state of the device changed.
         *
         * @param isConnected true if the device has an active connected network
         */
        void onConnectivityChanged(boolean isConnected);
    }

    /**
     * Receiver that listens for changes to the connectivity state of the device. When the connectivity changes, the
     * listeners will be notified of the connectivity change.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network counts as disconnected.
            final boolean isConnected = networkInfo != null && networkInfo.isConnected();

            // Notify the listeners
            for (ConnectivityListener listener : connectivityListeners) {
                // Called on the thread that delivers the broadcast. The copy-on-write set lets
                // listeners be added or removed during this loop.
                listener.onConnectivityChanged(isConnected);
            }
        }
    }
}
