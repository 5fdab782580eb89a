// Stand-in for the ad SDK's signal delegate handler.
package ads.internal.bridge;

public final class DelegateHandler {
}
