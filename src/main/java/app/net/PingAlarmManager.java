/*
 * Shared static state for the repeating chat ping alarm, filled in by the login callback. Each
 * alarm broadcast reaches pingReceiver. When pingEnabled is true, it creates the chat service's
 * PingHelper once the user is logged in, if none exists yet, and then runs a ServerPingTask. A
 * failed ping is passed to pingFailedListener when one is set.
 */
package app.net;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import sdk.core.chat.ChatService;
import sdk.core.chat.PingHelper;
import sdk.core.chat.ServerPingTask;
import core.base.ResultCallback;
import core.exception.ErrorResponseException;
import org.jivesoftware.smackx.ping.PingFailedListener;

public class PingAlarmManager {
    public static final String tag = "d";
    public static PingAlarmManager instance;
    public static AlarmManager alarmManager;
    public static Context appContext;
    public static PendingIntent pingIntent;
    public static PingFailedListener pingFailedListener;

    //1 minute
    public static final long pingIntervalMillis = TimeUnit.SECONDS.toMillis(60);

    /**
     * Checked on each broadcast. Setting it to false makes the receiver skip pings while the alarm
     * keeps firing.
     */
    public static boolean pingEnabled = true;

    public static final BroadcastReceiver pingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.v(tag, "Ping Alarm broadcast received");
            if (pingEnabled) {
                ChatService chatService = ChatService.getInstance();
                PingHelper pending;
                // Locking the chat service makes the check-and-create of pingHelper a single step.
                // The helper is read inside the lock and used outside it.
                synchronized (chatService) {
                    // While the user is not logged in and no helper exists yet, pending stays null
                    // and this broadcast sends no ping.
                    if (chatService.isLoggedIn() && chatService.pingHelper == null) {
                        chatService.pingHelper = PingHelper.getInstance(chatService.connection);
                    }
                    pending = chatService.pingHelper;
                }
                if (pending != null) {
                    // Success is ignored, and only errors are passed on.
                    new ServerPingTask(pending, null, pending.executor, new ResultCallback<Void>() {
                        @Override
                        public void onSuccess(Void onSuccess, Bundle qbResponse) {
                        }

                        @Override
                        public void onError(ErrorResponseException e) {
                            if (pingFailedListener != null) {
                                pingFailedListener.pingFailed();
                            }
                        }
                    });
                }
            }
        }
    };

}
