// Stand-in for the ad SDK's signal store of a connection.
package ads.internal.bridge;

public class Store {
}
