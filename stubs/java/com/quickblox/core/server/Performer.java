// Stand-in for the hosted SDK's performer: a request run now, in the background, or through an adapter.
package com.quickblox.core.server;

import core.base.PerformerTask;
import core.base.ResultCallback;
import core.exception.ErrorResponseException;

public interface Performer<T> {

    T perform() throws ErrorResponseException;

    /** Runs in the background; the callback runs on the main thread. */
    void performAsync(ResultCallback<T> callback);

    <R> R convertTo(PerformerTask<R> adapter);
}
