// Stand-in for the play-services shared service connection of one key: binds once and hands the service to every connection of the key.
package app.api.account;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashMap;

public final class ConnectionState implements ServiceConnection {
    /** state: 1 connected, 2 disconnected, 3 connecting. */
    public int state = 2;
    public boolean bound;
    public IBinder service;
    public ComponentName componentName;
    public final HashMap<ServiceConnection, ServiceConnection> connections = new HashMap<>();
    public final ServiceConnectionManager manager;
    public final ConnectionKey key;

    public ConnectionState(ServiceConnectionManager manager, ConnectionKey key) {
        this.manager = manager;
        this.key = key;
    }

    public void startBinding(String description) {
        state = 3;
        bound = manager.context.bindService(key.getIntent(), this, Context.BIND_AUTO_CREATE);
        if (!bound) {
            state = 2;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        synchronized (manager.serviceConnections) {
            service = binder;
            componentName = name;
            state = 1;
            for (ServiceConnection connection : connections.values()) {
                connection.onServiceConnected(name, binder);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (manager.serviceConnections) {
            service = null;
            componentName = name;
            state = 2;
            for (ServiceConnection connection : connections.values()) {
                connection.onServiceDisconnected(name);
            }
        }
    }
}
