// Local replacement of the app's backend: a queue of users waiting for a partner.
package backend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/** Searchers in arrival order, each with the entry a partner is handed. */
public final class WaitingQueue {
    private final LinkedHashMap<String, JSONObject> waiting = new LinkedHashMap<>();

    /**
     * Hands the searcher the longest-waiting other user, taking both off the queue; with nobody
     * waiting, queues the searcher and hands null. A searcher found waiting alone gets itself back
     * (the only user online) and leaves the queue.
     */
    public synchronized JSONObject search(String id, JSONObject entry) {
        for (Iterator<Map.Entry<String, JSONObject>> it = waiting.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, JSONObject> other = it.next();
            if (!Objects.equals(other.getKey(), id)) {
                it.remove();
                waiting.remove(id);
                return other.getValue();
            }
        }
        if (waiting.remove(id) != null) {
            return entry;
        }
        waiting.put(id, entry);
        return null;
    }

    public synchronized void leave(String id) {
        waiting.remove(id);
    }

    /** The ids waiting, longest-waiting first. */
    public synchronized List<String> ids() {
        return new ArrayList<>(waiting.keySet());
    }
}
