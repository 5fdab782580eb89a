// Stand-in for the ad SDK's settable future (guava's AbstractFuture).
package ads.internal.bridge;

public class SettableFuture<V> extends FailableFuture<V> {
    @Override
    public boolean set(V value) {
        return super.set(value);
    }
}
