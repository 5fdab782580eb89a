// Stand-in for the ad SDK's symmetric key proto: key value (zzick) and params (zzicx).
package ads.internal.bridge;

import com.google.protobuf.ByteString;

public final class SymmetricKeyProto {
    public ByteString zzick = ByteString.EMPTY;
    public SymmetricKeyParams zzicx;
}
