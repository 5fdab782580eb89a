package app.net;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import sdk.core.chat.i_2;
import sdk.core.chat.t;
import sdk.core.chat.u;
import core.base.c_2;
import core.exception.a_2;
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

    public static boolean pingEnabled = true;

    public static final BroadcastReceiver pingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.v(tag, "Ping Alarm broadcast received");
            if (pingEnabled) {
                i_2 chatService = i_2.j();
                u pending;
                synchronized (chatService) {
                    if (chatService.o() && chatService.h == null) {
                        chatService.h = u.c(chatService.b);
                    }
                    pending = chatService.h;
                }
                if (pending != null) {
                    new t(pending, null, pending.c, new c_2<Void>() {
                        @Override
                        public void b(Void onSuccess, Bundle qbResponse) {
                        }

                        @Override
                        public void a(a_2 e) {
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
