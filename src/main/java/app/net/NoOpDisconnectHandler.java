/*
 * Socket disconnect-event listener that takes the signaling client but does nothing when called.
 */
package app.net;

import io.socket.emitter.Emitter;

public class NoOpDisconnectHandler implements Emitter.Listener {

    public NoOpDisconnectHandler(CallSignalingClient callSignalingClient) {
    }

    @Override
    public void call(Object... args) {
    }
}
