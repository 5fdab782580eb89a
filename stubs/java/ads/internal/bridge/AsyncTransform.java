// Stand-in for the ad SDK's asynchronous transform of a result.
package ads.internal.bridge;

public interface AsyncTransform {
    ListenableFuture mapResult(Object result);
}
