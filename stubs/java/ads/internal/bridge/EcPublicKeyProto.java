// Stand-in for the ad SDK's ECIES public key proto (Tink's EciesAeadHkdfPublicKey): its params; DEFAULT_INSTANCE is the default instance.
package ads.internal.bridge;

public final class EcPublicKeyProto {
    public static final EcPublicKeyProto DEFAULT_INSTANCE = new EcPublicKeyProto();
    public EcParamsProto params = new EcParamsProto();

    public EcParamsProto getParams() {
        return params;
    }
}
