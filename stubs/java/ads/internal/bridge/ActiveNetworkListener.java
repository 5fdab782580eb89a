// Stand-in for the ad SDK's event that an ad response was processed.
package ads.internal.bridge;

public final class ActiveNetworkListener {
    public final ProcessedResult result;

    public ActiveNetworkListener(ProcessedResult result) {
        this.result = result;
    }
}
