/*
 * Serves as one step of an async chain that loads a stored request with a fixed attempt index once
 * the previous step completes.
 */
package ads.internal.bridge;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class ResultChainFunction
implements AsyncFunction {
    public final RequestLoader owner;
    public final RequestParcel request;
    public final int attemptIndex;

    public ResultChainFunction(RequestLoader requestLoader, RequestParcel requestParcel, int attemptIndex) {
        this.owner = requestLoader;
        this.request = requestParcel;
        this.attemptIndex = attemptIndex;
    }

    @Override
    public final ListenableFuture apply(Object object) {
        // The previous step's value is ignored. The service is fetched from the provider on each
        // call.
        return this.owner.serviceProvider.get().loadRequest(this.request, this.attemptIndex);
    }
}
