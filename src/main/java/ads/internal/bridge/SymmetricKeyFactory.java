package ads.internal.bridge;

import com.google.crypto.tink.subtle.AesCtrJceCipher;

import java.security.GeneralSecurityException;

public final class SymmetricKeyFactory
extends PrimitiveFactory {
    public SymmetricKeyFactory(Class clazz) {
        super(clazz);
    }

    @Override
    public final Object createPrimitive(Object object) throws GeneralSecurityException {
        // The input must be a SymmetricKeyProto, otherwise a ClassCastException is thrown. The key
        // bytes come from keyValue.
        SymmetricKeyProto keyProto = (SymmetricKeyProto)object;
        SymmetricKeyParams params = keyProto.params;
        // a missing params message falls back to the default instance
        return new AesCtrJceCipher(keyProto.keyValue.toByteArray(), (params == null ? SymmetricKeyParams.DEFAULT_INSTANCE : params).ivSize);
    }
}
