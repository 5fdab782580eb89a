// Stand-in for the hosted video SDK's base type of peer connection callbacks.
package app.sdk.webrtc.session.callbacks;

public interface ConnectionCallbacks {
}
