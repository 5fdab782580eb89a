/*
 * Runnable that tears down the manager's peer connection factory: it stops the AEC dump first when
 * that is enabled, then disposes the factory and nulls it, and it always clears the manager's
 * client.
 */
package webrtc.session;

public class FactoryDisposer implements Runnable {

    public final PeerConnectionManager manager;

    public FactoryDisposer(PeerConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        PeerConnectionManager.log.debug("p", "start dispose Peer factory");
        // With the factory already null, disposal is skipped, so a second run only clears client
        // again.
        if (manager.peerConnectionFactory != null) {
            if (manager.aecDumpEnabled) {
                manager.peerConnectionFactory.stopAecDump();
            }
            manager.peerConnectionFactory.dispose();
            manager.peerConnectionFactory = null;
        }
        PeerConnectionManager.log.debug("p", "dispose Peer factory done");
        manager.client = null;
    }
}
