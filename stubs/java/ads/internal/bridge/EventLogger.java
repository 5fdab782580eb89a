// Stand-in for the ad SDK's event logger: keeps each logged event and error code.
package ads.internal.bridge;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventLogger {
    public final List<Integer> loggedCodes = new CopyOnWriteArrayList<>();

    public void logEvent(int code, long elapsedMillis) {
        loggedCodes.add(code);
    }

    public void logError(int code, long elapsedMillis, Exception error) {
        loggedCodes.add(code);
        Log.w("Ads", "error " + code + " after " + elapsedMillis + " ms", error);
    }
}
