// Stand-in for the ad SDK's ECIES private key proto: its public key and private value.
package ads.internal.bridge;

import com.google.protobuf.ByteString;

public final class EcPrivateKeyProto {
    public EcPublicKeyProto zziea;
    public ByteString zzick = ByteString.EMPTY;
}
