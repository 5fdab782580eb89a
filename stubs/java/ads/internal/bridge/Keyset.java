// Stand-in for the ad SDK's crypto keyset.
package ads.internal.bridge;

public final class Keyset {
}
