// Stand-in for the ad SDK's event target.
package ads.internal.bridge;

public final class EventTarget {
}
