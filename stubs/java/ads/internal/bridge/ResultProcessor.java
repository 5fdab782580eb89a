// Stand-in for the ad SDK's processor of ad responses: its event dispatcher.
package ads.internal.bridge;

public final class ResultProcessor {
    public final EventDispatcher eventDispatcher = new EventDispatcher();
}
