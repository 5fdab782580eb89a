// Stand-in for the hosted video SDK's peer connection states.
package webrtc.session;

public enum ConnectionState {
    QB_RTC_CONNECTION_NEW, QB_RTC_CONNECTION_CONNECTING, QB_RTC_CONNECTION_CONNECTED, QB_RTC_CONNECTION_CLOSED
}
