// Stand-in for the ad SDK's symmetric key params proto (Tink's AesCtrParams): the IV size; DEFAULT_INSTANCE is the default instance.
package ads.internal.bridge;

public final class SymmetricKeyParams {
    public static final SymmetricKeyParams DEFAULT_INSTANCE = new SymmetricKeyParams();
    public int ivSize;
}
