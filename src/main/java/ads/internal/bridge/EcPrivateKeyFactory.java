package ads.internal.bridge;

import ads.common.util.Checks;

import com.google.crypto.tink.subtle.EciesAeadHkdfHybridDecrypt;
import com.google.crypto.tink.subtle.EllipticCurves;
import com.google.crypto.tink.subtle.EngineFactory;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPrivateKeySpec;

/**
 * Turns an EC private key proto into an EciesAeadHkdfHybridDecrypt. Curve, hash and point format
 * all come from the params read below.
 */
public final class EcPrivateKeyFactory
extends PrimitiveFactory {
    public EcPrivateKeyFactory(Class clazz) {
        super(clazz);
    }

    @Override
    public final Object createPrimitive(Object object) throws GeneralSecurityException {
        EcPrivateKeyProto privateKeyProto = (EcPrivateKeyProto)object;
        EcPublicKeyProto publicKeyProto = privateKeyProto.publicKey;
        // Without a public key, the params come from the default instance.
        EcParamsProto params = (publicKeyProto == null ? EcPublicKeyProto.DEFAULT_INSTANCE : publicKeyProto).getParams();
        KemParamsProto kemParams = params.getKemParams();
        EllipticCurves.CurveType curveType = Checks.toCurveType(kemParams.getCurve());
        // These bytes are read as unsigned below, so a single 0xFF byte gives 255 rather than -1.
        byte[] keyBytes = privateKeyProto.keyValue.toByteArray();
        ECParameterSpec parameterSpec = EllipticCurves.getCurveSpec(curveType);
        // the private value is an unsigned big-endian integer
        BigInteger privateValue = new BigInteger(1, keyBytes);
        ECPrivateKeySpec privateKeySpec = new ECPrivateKeySpec(privateValue, parameterSpec);
        // A spec the EC key factory rejects throws a GeneralSecurityException subclass.
        ECPrivateKey ecPrivateKey = (ECPrivateKey)EngineFactory.KEY_FACTORY.getInstance("EC").generatePrivate(privateKeySpec);
        DemHelper demHelper = new DemHelper(params.getDemParams().getKeyTemplate());
        return new EciesAeadHkdfHybridDecrypt(ecPrivateKey, kemParams.hkdfSalt.toByteArray(), Checks.toHashType(kemParams.getHash()), Checks.toPointFormat(params.getPointFormat()), demHelper);
    }
}
