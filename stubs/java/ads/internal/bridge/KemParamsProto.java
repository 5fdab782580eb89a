// Stand-in for the ad SDK's ECIES KEM params proto (Tink's EciesHkdfKemParams): curve, HKDF hash and salt.
package ads.internal.bridge;

import com.google.crypto.tink.proto.EllipticCurveType;
import com.google.crypto.tink.proto.HashType;
import com.google.protobuf.ByteString;

public final class KemParamsProto {
    public EllipticCurveType curve = EllipticCurveType.UNKNOWN_CURVE;
    public HashType hash = HashType.UNKNOWN_HASH;
    public ByteString hkdfSalt = ByteString.EMPTY;

    public EllipticCurveType getCurve() {
        return curve;
    }

    public HashType getHash() {
        return hash;
    }
}
