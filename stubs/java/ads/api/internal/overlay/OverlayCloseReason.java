// Stand-in for the ad SDK's reason an ad overlay closed.
package ads.api.internal.overlay;

public final class OverlayCloseReason {
}
