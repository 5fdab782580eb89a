// Stand-in for the ad SDK's ECIES private key proto (Tink's EciesAeadHkdfPrivateKey, with public fields): its public key and private value.
package ads.internal.bridge;

import com.google.protobuf.ByteString;

public final class EcPrivateKeyProto {
    public EcPublicKeyProto publicKey;
    public ByteString keyValue = ByteString.EMPTY;
}
