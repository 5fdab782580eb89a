// Stand-in for the ad SDK's event dispatcher: hands each event to the registered listeners.
package ads.internal.bridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class EventDispatcher {
    public final List<Consumer<Object>> listeners = new CopyOnWriteArrayList<>();

    public void dispatch(Object event) {
        for (Consumer<Object> listener : listeners) {
            listener.accept(event);
        }
    }
}
