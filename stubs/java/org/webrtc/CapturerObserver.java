// Plain stand-in for the org.webrtc library (no native media engine): told when a capturer starts and stops.
package org.webrtc;

public interface CapturerObserver {

    void onCapturerStarted(boolean success);

    void onCapturerStopped();
}
