/*
 * Groups the context, executor, logger, storage provider and two stores, all fixed at
 * construction, together with two mutable asynchronous signal results.
 */
package ads.internal.bridge;

import android.content.Context;

import ads.tasks.AsyncResult;

import java.util.concurrent.Executor;

public final class ConnectionState {
    public final Context context;
    public final Executor executor;
    public final EventLogger logger;
    public final StorageProvider storage;
    public final Store primaryStore;
    public final Store secondaryStore;
    /**
     * The constructor leaves both result fields null; they are public and non-final, so callers
     * assign them after construction.
     */
    public AsyncResult<SignalData> firstResult;
    public AsyncResult<SignalData> secondResult;

    public ConnectionState(Context context, Executor executor, EventLogger logger, StorageProvider storage, PrimaryStore primaryStore, SecondaryStore secondaryStore) {
        this.context = context;
        this.executor = executor;
        this.logger = logger;
        this.storage = storage;
        this.primaryStore = primaryStore;
        this.secondaryStore = secondaryStore;
    }
}
