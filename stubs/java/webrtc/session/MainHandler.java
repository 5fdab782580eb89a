// Stand-in for the hosted video SDK's main-thread handler: sessions run and report on the main looper.
package webrtc.session;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
