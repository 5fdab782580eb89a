// Stand-in for the ad SDK's first signal store of a connection.
package ads.internal.bridge;

public final class PrimaryStore extends Store {
}
