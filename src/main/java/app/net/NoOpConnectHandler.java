/*
 * Socket connect-event listener that takes the signaling client but does nothing when called.
 */
package app.net;

import io.socket.emitter.Emitter;

public class NoOpConnectHandler implements Emitter.Listener {

    public NoOpConnectHandler(CallSignalingClient callSignalingClient) {
    }

    @Override
    public void call(Object... args) {
    }
}
