// Stand-in for the ad SDK's event that an adapter's initialisation started.
package ads.internal.bridge;

public final class PingEvent {
    public final String adapterName;

    public PingEvent(String adapterName) {
        this.adapterName = adapterName;
    }
}
