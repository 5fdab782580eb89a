// Stand-in for the play-services supervisor's message callback; the manager posts it nothing, so it handles nothing.
package app.api.account;

import android.os.Handler;
import android.os.Message;

public final class ConnectionHandlerCallback implements Handler.Callback {
    public final ServiceConnectionManager manager;

    public ConnectionHandlerCallback(ServiceConnectionManager manager, Object unused) {
        this.manager = manager;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
