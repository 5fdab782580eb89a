// Stand-in for the play-services client supervisor: binds service connections by key.
package app.api.account;

import android.content.ServiceConnection;

public abstract class ConnectionManagerBase {
    public abstract boolean bindService(ConnectionKey key, ServiceConnection connection, String description);
}
