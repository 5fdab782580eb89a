// Stand-in for the ad SDK's combined future: runs a task on an executor once all the given futures are done (guava's whenAllComplete / whenAllSucceed).
package ads.internal.bridge;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class CombinedFuture<V> extends FailableFuture<Object> {
    public CombinedFuture(ImmutableList<? extends ListenableFuture<?>> futures, boolean allMustSucceed, Executor executor, Runnable task) {
        Futures.FutureCombiner<?> combiner = allMustSucceed ? Futures.whenAllSucceed(futures) : Futures.whenAllComplete(futures);
        setFuture(combiner.run(task, executor));
    }
}
