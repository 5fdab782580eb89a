// Stand-in for the ad SDK's error when no adapter of a name exists.
package ads.internal.bridge;

public final class AdapterNotFoundException extends Exception {
    public AdapterNotFoundException(String adapterName) {
        super(adapterName);
    }
}
