// Stand-in for the play-services task completion source: a future its result completes.
package app.tasks;

import com.google.common.util.concurrent.AbstractFuture;

public final class TaskResultSource<T> extends AbstractFuture<T> {
    public void setResult(T result) {
        set(result);
    }
}
