/*
 * Runnable that hands run to the abstract runTask and keeps an Executor in a public field.
 */
package chat.util;

import java.util.concurrent.Executor;

public abstract class ExecutorTask implements Runnable
{
    public Executor executor;

    public ExecutorTask(Executor executor)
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
