// Stand-in for the ad SDK's symmetric key proto (Tink's AesCtrKey, with public fields): key value and params.
package ads.internal.bridge;

import com.google.protobuf.ByteString;

public final class SymmetricKeyProto {
    public ByteString keyValue = ByteString.EMPTY;
    public SymmetricKeyParams params;
}
