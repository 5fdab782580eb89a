/*
 * Listener for failed pings that takes the video-call service in its constructor but ignores it,
 * and does nothing when a ping fails.
 */
package app.login;

import com.mivavan.chatwithstrangers.livevideochat.svcservices.MainService_VideoCall;

import org.jivesoftware.smackx.ping.PingFailedListener;

public class EmptyPingListener implements PingFailedListener {


    public EmptyPingListener(MainService_VideoCall service) {
    }

    @Override
    public void pingFailed() {

    }
}
