// Stand-in for the ad SDK's ECIES DEM helper from a key template: AES-GCM keys of the template's size (Tink's AesGcmJce).
package ads.internal.bridge;

import com.google.crypto.tink.hybrid.subtle.AeadOrDaead;
import com.google.crypto.tink.proto.AesGcmKeyFormat;
import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.subtle.AesGcmJce;
import com.google.crypto.tink.subtle.EciesAeadHkdfDemHelper;
import com.google.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;

public final class DemHelper implements EciesAeadHkdfDemHelper {
    public final int keySizeInBytes;

    public DemHelper(KeyTemplate template) throws GeneralSecurityException {
        if (!template.getTypeUrl().endsWith(".AesGcmKey")) {
            throw new GeneralSecurityException("unsupported DEM key type: " + template.getTypeUrl());
        }
        try {
            keySizeInBytes = AesGcmKeyFormat.parseFrom(template.getValue()).getKeySize();
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException(e);
        }
    }

    @Override
    public int getSymmetricKeySizeInBytes() {
        return keySizeInBytes;
    }

    @Override
    public AeadOrDaead getAeadOrDaead(byte[] symmetricKey) throws GeneralSecurityException {
        return new AeadOrDaead(new AesGcmJce(symmetricKey));
    }
}
