/*
 * Runnable whose run method just calls the abstract runTask, and which keeps the given executor in
 * a public field.
 */
package chat.util;

import android.os.Bundle;

import java.util.concurrent.Executor;

public abstract class BundleExecutorTask implements Runnable
{
    public Executor executor;

    public BundleExecutorTask(Bundle data, Executor executor)
    {
        this.executor = executor;
    }

    @Override
    public void run()
    {
        runTask();
    }
    
    public abstract void runTask();
}
