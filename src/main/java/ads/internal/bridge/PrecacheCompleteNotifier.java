/*
 * Reports a finished precache by sending an onPrecacheEvent to the event sink, with a map of
 * string values.
 */
package ads.internal.bridge;

import java.util.HashMap;

public final class PrecacheCompleteNotifier
implements Runnable {
    public final int totalBytes;
    public final String src;
    public final PrecacheEventSink owner;
    public final String cachedSrc;

    public PrecacheCompleteNotifier(PrecacheEventSink eventSink, String src, String cachedSrc, int totalBytes) {
        this.owner = eventSink;
        this.src = src;
        this.cachedSrc = cachedSrc;
        this.totalBytes = totalBytes;
    }

    @Override
    public final void run() {
        HashMap hashMap = new HashMap<>();
        hashMap.put("event", "precacheComplete");
        hashMap.put("src", this.src);
        hashMap.put("cachedSrc", this.cachedSrc);
        // All map values are strings, so the byte count is sent as decimal text; for example, 2048
        // becomes "2048".
        hashMap.put("totalBytes", Integer.toString(this.totalBytes));
        PrecacheEventSink.dispatchEvent(this.owner, "onPrecacheEvent", hashMap);
    }
}
