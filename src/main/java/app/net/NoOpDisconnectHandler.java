package app.net;

public class NoOpDisconnectHandler implements d.d.b.b.a_2.a_3 {

    public NoOpDisconnectHandler(CallSignalingClient callSignalingClient) {
    }

    @Override
    public void a(Object... args) {
    }
}
