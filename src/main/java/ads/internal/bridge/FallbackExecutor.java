/*
 * Forwards tasks to a delegate executor and turns a rejection into a failed future instead of a
 * thrown exception.
 */
package ads.internal.bridge;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class FallbackExecutor
implements Executor {
    public final Executor delegate;
    public final FailableFuture errorHandler;

    public FallbackExecutor(Executor executor, FailableFuture failableFuture) {
        this.delegate = executor;
        this.errorHandler = failableFuture;
    }

    @Override
    public final void execute(Runnable runnable) {
        try {
            this.delegate.execute(runnable);
            return;
        }
        catch (RejectedExecutionException rejectedExecutionException) {
            // The caller of execute never sees the RejectedExecutionException; it only shows up as
            // the errorHandler's exception.
            this.errorHandler.setException(rejectedExecutionException);
            return;
        }
    }
}
