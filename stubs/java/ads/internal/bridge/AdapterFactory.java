// Stand-in for the ad SDK's mediation adapter factory: creates the adapter of a name.
package ads.internal.bridge;

import org.json.JSONObject;

public interface AdapterFactory {
    AdapterHandle create(String adapterName, JSONObject settings) throws AdapterNotFoundException;
}
