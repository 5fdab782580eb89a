/*
 * Adds four per-connection lifecycle events to ConnectionCallbacks: new, connected, closed and
 * disconnected, each passing the affected RTCConnection.
 */
package webrtc.session;

import app.sdk.webrtc.session.callbacks.ConnectionCallbacks;

public interface ConnectionListener extends ConnectionCallbacks {
    void onConnectionNew(RTCConnection connection);

    void onConnectionConnected(RTCConnection connection);

    void onConnectionClosed(RTCConnection connection);

    void onConnectionDisconnected(RTCConnection connection);
}
