// Stand-in for the ad SDK's utility checks: preconditions and logging (handed on to guava), futures with a timeout, and the key-proto conversions (handed on to Tink).
package ads.common.util;

import android.util.Log;

import ads.internal.bridge.CurveType;
import ads.internal.bridge.ListenableFuture;
import ads.internal.bridge.SettableFuture;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.Futures;
import com.google.crypto.tink.proto.EcPointFormat;
import com.google.crypto.tink.proto.EllipticCurveType;
import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.subtle.EllipticCurves;

import java.security.GeneralSecurityException;
import java.security.spec.ECParameterSpec;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class Checks {
    private static final String TAG = "Ads";

    public static <T> T checkNotNull(T reference, Object message) {
        return Preconditions.checkNotNull(reference, message);
    }

    public static int checkElementIndex(int index, int size) {
        return Preconditions.checkElementIndex(index, size);
    }

    public static void logMessage(String message) {
        Log.e(TAG, message);
    }

    public static void logException(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    /** A future that ends as the given one does, or fails with a TimeoutException (cancelling it) once the time is up. */
    public static <V> ListenableFuture<V> withTimeout(ListenableFuture<V> future, long time, TimeUnit unit, ScheduledExecutorService scheduler) {
        SettableFuture<V> result = new SettableFuture<>();
        result.setFuture(Futures.withTimeout(future, time, unit, scheduler));
        return result;
    }

    public static CurveType toCurveType(EllipticCurveType curve) throws GeneralSecurityException {
        try {
            return CurveType.valueOf(curve.name());
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("unknown curve type: " + curve);
        }
    }

    public static ECParameterSpec toParameterSpec(CurveType curve) throws GeneralSecurityException {
        return EllipticCurves.getCurveSpec(EllipticCurves.CurveType.valueOf(curve.name()));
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
