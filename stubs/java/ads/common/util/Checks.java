// Stand-in for the ad SDK's utilities: error logging, and the key-proto conversions (handed on to Tink).
package ads.common.util;

import android.util.Log;

import com.google.crypto.tink.proto.EcPointFormat;
import com.google.crypto.tink.proto.EllipticCurveType;
import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.subtle.EllipticCurves;

import java.security.GeneralSecurityException;

public final class Checks {
    private static final String TAG = "Ads";

    public static void logMessage(String message) {
        Log.e(TAG, message);
    }

    public static void logException(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static EllipticCurves.CurveType toCurveType(EllipticCurveType curve) throws GeneralSecurityException {
        try {
            return EllipticCurves.CurveType.valueOf(curve.name());
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("unknown curve type: " + curve);
        }
    }

    public static String toHashType(HashType hash) throws GeneralSecurityException {
        switch (hash) {
            case SHA1:
                return "HmacSha1";
            case SHA256:
                return "HmacSha256";
            case SHA512:
                return "HmacSha512";
            default:
                throw new GeneralSecurityException("hash unsupported for HMAC: " + hash);
        }
    }

    public static EllipticCurves.PointFormatType toPointFormat(EcPointFormat format) throws GeneralSecurityException {
        try {
            return EllipticCurves.PointFormatType.valueOf(format.name());
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("unknown point format: " + format);
        }
    }
}
