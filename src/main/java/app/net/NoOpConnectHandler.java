package app.net;

public class NoOpConnectHandler implements d.d.b.b.a_2.a_3 {

    public NoOpConnectHandler(CallSignalingClient callSignalingClient) {
    }

    @Override
    public void a(Object... args) {
    }
}
