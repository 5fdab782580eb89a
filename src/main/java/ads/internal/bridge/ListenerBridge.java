/*
 * Passes overlay events on to an optional listener and tells the owning OverlayHost about closes.
 * The listener may be null, but owner must be set before either close event arrives.
 */
package ads.internal.bridge;

import ads.api.internal.overlay.AdOverlayListener;
import ads.api.internal.overlay.OverlayCloseReason;

public final class ListenerBridge
implements AdOverlayListener {
    public OverlayHost owner;
    public AdOverlayListener listener;

    public ListenerBridge(OverlayHost overlayHost, AdOverlayListener listener) {
        this.owner = overlayHost;
        this.listener = listener;
    }

    @Override
    public final void onStarted() {
        AdOverlayListener listener = this.listener;
        if (listener != null) {
            listener.onStarted();
        }
    }

    @Override
    public final void onClosed() {
        AdOverlayListener listener = this.listener;
        if (listener != null) {
            listener.onClosed();
        }
        // The owner is notified even when no listener is set.
        this.owner.handleClosed();
    }

    /**
     * Pause and resume are not passed on to the listener.
     */
    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onClosedWithReason(OverlayCloseReason reason) {
        AdOverlayListener listener = this.listener;
        if (listener != null) {
            listener.onClosedWithReason(reason);
        }
        this.owner.handleClosedWithReason();
    }
}
