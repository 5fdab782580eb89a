/*
 * Keeps one helper per XMPP connection, each holding that connection's Smack PingManager;
 * getInstance creates and caches it on the first request for a connection.
 */
package sdk.core.chat;

import android.os.AsyncTask;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.ping.PingManager;

public class PingHelper extends ConnectionBase {

    /**
     * Weak keys let an entry go once its connection is no longer strongly referenced elsewhere;
     * lookups and inserts through getInstance are synchronized.
     */
    public static final Map<XMPPConnection, PingHelper> instances = new WeakHashMap<>();

    public final PingManager pingManager;

    public final Executor executor = AsyncTask.SERIAL_EXECUTOR;

    public PingHelper(XMPPConnection connection) {
        super(connection);
        pingManager = PingManager.getInstanceFor(connection);
    }

    public static synchronized PingHelper getInstance(XMPPConnection connection) {
        PingHelper pingHelper = instances.get(connection);
        if (pingHelper == null) {
            pingHelper = new PingHelper(connection);
            instances.put(connection, pingHelper);
        }
        return pingHelper;
    }
}
