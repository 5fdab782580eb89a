/*
 * Tracks network connectivity. The constructor registers a receiver for connectivity broadcasts,
 * and on each broadcast the receiver asks the ConnectivityManager for the active network and tells
 * every registered listener whether it is connected. Listeners live in a copy-on-write set, so
 * they can be added or removed during a notification, and adding the same listener twice has no
 * effect.
 */
package app.net;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ConnectivityMonitor {

    public final ConnectivityManager connectivityManager;
    public Set<ConnectivityListener> listeners = new CopyOnWriteArraySet<ConnectivityListener>();
    
    public ConnectivityMonitor(Application context)
    {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The receiver is not stored, so this monitor cannot unregister it, and it stays
        // registered as long as the context does.
        context.registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
    
    public boolean isConnected()
    {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public class ConnectivityReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // State is read from the manager rather than from the intent, so every listener gets
            // the same current value.
            boolean connected = isConnected();
            for (ConnectivityListener listener : listeners) {
                listener.onConnectivityChanged(connected);
            }
        }

    }
    
    public interface ConnectivityListener
    {
        public void onConnectivityChanged(boolean connected);
    }
}
