// Stand-in for the ad SDK's host of an ad overlay: knows whether its overlay closed.
package ads.internal.bridge;

public class OverlayHost {
    public boolean closed;

    public void handleClosed() {
        closed = true;
    }

    public void handleClosedWithReason() {
        closed = true;
    }
}
