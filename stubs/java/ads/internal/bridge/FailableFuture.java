// Stand-in for the ad SDK's future that can be failed from outside (guava's AbstractFuture).
package ads.internal.bridge;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

public class FailableFuture<V> extends AbstractFuture<V> {
    @Override
    public boolean setException(Throwable error) {
        return super.setException(error);
    }

    @Override
    public boolean setFuture(ListenableFuture<? extends V> future) {
        return super.setFuture(future);
    }
}
