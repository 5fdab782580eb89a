// Stand-in for the ad SDK's ECIES hybrid decryption: Tink's EciesAeadHkdfHybridDecrypt.
package ads.internal.bridge;

import com.google.crypto.tink.HybridDecrypt;
import com.google.crypto.tink.subtle.EciesAeadHkdfHybridDecrypt;
import com.google.crypto.tink.subtle.EllipticCurves;

import java.security.GeneralSecurityException;
import java.security.interfaces.ECPrivateKey;

public final class EcHybridDecrypt implements HybridDecrypt {
    public final HybridDecrypt decrypt;

    public EcHybridDecrypt(ECPrivateKey privateKey, byte[] hkdfSalt, String hkdfHmacAlgorithm, EllipticCurves.PointFormatType pointFormat, DemHelper demHelper) throws GeneralSecurityException {
        decrypt = new EciesAeadHkdfHybridDecrypt(privateKey, hkdfSalt, hkdfHmacAlgorithm, pointFormat, demHelper);
    }

    @Override
    public byte[] decrypt(byte[] ciphertext, byte[] contextInfo) throws GeneralSecurityException {
        return decrypt.decrypt(ciphertext, contextInfo);
    }
}
