// Stand-in for the ad SDK's task run once every adapter's initialisation has ended.
package ads.internal.bridge;

public final class PingCompleteTask implements Runnable {
    public final CldContext cldContext;

    public PingCompleteTask(CldContext cldContext) {
        this.cldContext = cldContext;
    }

    @Override
    public void run() {
        cldContext.initComplete = true;
    }
}
