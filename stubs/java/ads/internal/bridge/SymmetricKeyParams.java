// Stand-in for the ad SDK's symmetric key params proto: the IV size (zzida); zzidb is the default instance.
package ads.internal.bridge;

public final class SymmetricKeyParams {
    public static final SymmetricKeyParams zzidb = new SymmetricKeyParams();
    public int zzida;
}
