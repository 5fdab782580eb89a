// Stand-in for the ad SDK's ECIES public key proto: its params; zziee is the default instance.
package ads.internal.bridge;

public final class EcPublicKeyProto {
    public static final EcPublicKeyProto zziee = new EcPublicKeyProto();
    public EcParamsProto params = new EcParamsProto();

    public EcParamsProto getParams() {
        return params;
    }
}
