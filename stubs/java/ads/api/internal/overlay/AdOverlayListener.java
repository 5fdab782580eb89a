// Stand-in for the ad SDK's overlay listener: the events an ad overlay reports.
package ads.api.internal.overlay;

public interface AdOverlayListener {
    void onStarted();

    void onClosed();

    void onPause();

    void onResume();

    void onClosedWithReason(OverlayCloseReason reason);
}
