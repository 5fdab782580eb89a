// Stand-in for the ad SDK's symmetric cipher: AES-CTR with an IV of the given size (Tink's AesCtrJceCipher).
package ads.internal.bridge;

import com.google.crypto.tink.subtle.AesCtrJceCipher;
import com.google.crypto.tink.subtle.IndCpaCipher;

import java.security.GeneralSecurityException;

public final class SymmetricCipher implements IndCpaCipher {
    public final IndCpaCipher cipher;

    public SymmetricCipher(byte[] key, int ivSizeInBytes) throws GeneralSecurityException {
        cipher = new AesCtrJceCipher(key, ivSizeInBytes);
    }

    @Override
    public byte[] encrypt(byte[] plaintext) throws GeneralSecurityException {
        return cipher.encrypt(plaintext);
    }

    @Override
    public byte[] decrypt(byte[] ciphertext) throws GeneralSecurityException {
        return cipher.decrypt(ciphertext);
    }
}
