// Stand-in for the ad SDK's record of the adapters being initialised.
package ads.internal.bridge;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class AdapterTracker {
    public final Set<String> adapterNames = new CopyOnWriteArraySet<>();

    public void track(String adapterName) {
        adapterNames.add(adapterName);
    }
}
