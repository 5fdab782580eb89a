/*
 * Builds a new ExecutorPair on each get call from an event target and an executor drawn from the
 * two injected sources, and returns it as a plain Object through InstanceFactory.
 */
package ads.internal.bridge;

import com.google.common.base.Preconditions;

import java.util.concurrent.Executor;

public final class ExecutorPairFactory implements InstanceFactory {
    public final InstanceSource<EventTarget> targetProvider;
    public final InstanceSource<Executor> executorProvider;

    public ExecutorPairFactory(InstanceSource<EventTarget> targetProvider, InstanceSource<Executor> executorProvider) {
        this.targetProvider = targetProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        EventTarget target = this.targetProvider.get();
        Executor executor = this.executorProvider.get();
        ExecutorPair pair = new ExecutorPair(target, executor);
        // A freshly constructed pair is never null, so this check cannot throw here.
        Preconditions.checkNotNull(pair, "Cannot return null from a non-@Nullable @Provides method");
        return pair;
    }
}
