// Stand-in for the ad SDK's receiver of precache events: keeps each event as its name and JSON parameters.
package ads.internal.bridge;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PrecacheEventSink {
    public final List<String> events = new CopyOnWriteArrayList<>();

    public static void dispatchEvent(PrecacheEventSink sink, String name, Map<String, String> parameters) {
        sink.events.add(name + new JSONObject(parameters));
    }
}
