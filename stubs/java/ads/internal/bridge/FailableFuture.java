// Stand-in for the ad SDK's future that can be failed from outside (guava's AbstractFuture).
package ads.internal.bridge;

import com.google.common.util.concurrent.AbstractFuture;

public class FailableFuture<V> extends AbstractFuture<V> implements ListenableFuture<V> {
    @Override
    public boolean setException(Throwable error) {
        return super.setException(error);
    }

    @Override
    public boolean setFuture(com.google.common.util.concurrent.ListenableFuture<? extends V> future) {
        return super.setFuture(future);
    }
}
