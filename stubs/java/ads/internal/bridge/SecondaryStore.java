// Stand-in for the ad SDK's second signal store of a connection.
package ads.internal.bridge;

public final class SecondaryStore extends Store {
}
