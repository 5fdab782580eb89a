// Stand-in for the ad SDK's listenable future: guava's, under the SDK's name.
package ads.internal.bridge;

public interface ListenableFuture<V> extends com.google.common.util.concurrent.ListenableFuture<V> {
}
