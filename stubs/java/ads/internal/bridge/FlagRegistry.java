// Stand-in for the ad SDK's flag registry: each flag's value, starting from its default.
package ads.internal.bridge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FlagRegistry {
    public static final FlagRegistry instance = new FlagRegistry();
    public final Map<String, Long> flagValues = new ConcurrentHashMap<>();

    private FlagRegistry() {
        flagValues.put(Flags.adapterInitTimeoutSeconds, 30L);
    }
}
