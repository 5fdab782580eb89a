// Stand-in for the ad SDK's ECIES DEM params proto: the key template of the AEAD.
package ads.internal.bridge;

import com.google.crypto.tink.proto.KeyTemplate;

public final class DemParamsProto {
    public KeyTemplate keyTemplate = KeyTemplate.getDefaultInstance();

    public KeyTemplate getKeyTemplate() {
        return keyTemplate;
    }
}
