package chat.util;

import java.util.concurrent.Executor;

public abstract class ExecutorTask implements Runnable
{
    public ExecutorTask(Executor executor)
    {
        executor.execute(this);
    }

    @Override
    public void run()
    {
        runTask();
    }
    
    public abstract void runTask();
}
