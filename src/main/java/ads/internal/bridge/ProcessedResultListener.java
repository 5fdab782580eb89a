/*
 * Dispatches a ProcessedResultEvent for each successful ProcessedResult.
 */
package ads.internal.bridge;

import com.google.common.util.concurrent.FutureCallback;

public final class ProcessedResultListener
implements FutureCallback {
    public final ResultProcessor owner;

    public ProcessedResultListener(ResultProcessor resultProcessor) {
        this.owner = resultProcessor;
    }

    @Override
    public final void onSuccess(Object object) {
        // Any other success value makes the cast throw ClassCastException.
        ProcessedResult processedResult = (ProcessedResult)object;
        this.owner.eventDispatcher.dispatch(new ProcessedResultEvent(processedResult));
    }

    /**
     * Failures are dropped, and no event is dispatched for them.
     */
    @Override
    public final void onFailure(Throwable throwable) {
    }
}
