// Stand-in for the ad SDK's storage provider of a connection.
package ads.internal.bridge;

public final class StorageProvider {
}
