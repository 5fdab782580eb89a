package app.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;

/**
 * <p>This class is used to describe a receiver.</p>
 */
public class ReceiverRegistration {

    public final IntentFilter filter = new IntentFilter();

    public final BroadcastReceiver receiver;

    public boolean enabled = true;

    public Handler handler = null;

    public String action = null;

    /**
     * @param receiver the receiver being described
     */
    public ReceiverRegistration(final BroadcastReceiver receiver) {
        this.receiver = receiver;
    }

}
