/*
 * Wraps an opaque delegate object and calls its close, he, init, lcs and xss methods by name
 * through reflection, each under the instance lock. Four of the five calls turn any failure into a
 * DelegateException with a fixed code, while collectSignals logs the error and returns null
 * instead. A static helper packs a byte array into an EncodedPayload and renders it as compact
 * URL-safe Base64.
 */
package ads.internal.bridge;

import android.util.Base64;
import android.view.MotionEvent;

import com.google.protobuf.ByteString;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class ReflectiveDelegate implements SignalDelegate {

    public final Object delegate;
    public final DelegateConfig config;
    public final DelegateHandler handler;
    public final EventLogger eventLogger;

    // Wraps the bytes in a typed payload message and returns it as URL-safe Base64 without padding or line breaks.
    public static String encodeBase64(byte[] bytes) {
        // Null input yields null rather than an empty payload.
        if (bytes == null) {
            return null;
        }
        EncodedPayload.Builder builder = EncodedPayload.newBuilder();
        // Clears the built flag after protobuf copy-on-write, so the setters below write into a
        // fresh copy rather than a built instance.
        if (builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
        }
        EncodedPayload.applyType(builder.instance, PayloadType.DG);
        builder.setData(ByteString.copyFrom(bytes, 0, bytes.length));
        // These flags use '-' and '_' in place of '+' and '/', and drop padding and line breaks.
        return Base64.encodeToString(builder.build().toByteArray(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public ReflectiveDelegate(Object delegate, DelegateConfig config, DelegateHandler handler, EventLogger eventLogger) {
        this.delegate = delegate;
        this.config = config;
        this.handler = handler;
        this.eventLogger = eventLogger;
    }

    @Override
    public final synchronized void closeDelegate() throws DelegateException {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            Method declaredMethod = this.delegate.getClass().getDeclaredMethod("close");
            declaredMethod.invoke(this.delegate);
            this.eventLogger.logEvent(3001, System.currentTimeMillis() - currentTimeMillis);
        } catch (Exception e) {
            throw new DelegateException(2003, e);
        }
    }

    public final synchronized void handleEvent(String str, MotionEvent motionEvent) throws DelegateException {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            HashMap hashMap = new HashMap();
            // Builds the single Map argument that he takes, with the motion event under evt and
            // aid set to null.
            hashMap.put("aid", null);
            hashMap.put("evt", motionEvent);
            Method declaredMethod = this.delegate.getClass().getDeclaredMethod("he", Map.class);
            declaredMethod.invoke(this.delegate, hashMap);
            this.eventLogger.logEvent(3003, System.currentTimeMillis() - currentTimeMillis);
        } catch (Exception e) {
            throw new DelegateException(2005, e);
        }
    }

    /**
     * Nothing is logged here; a null or non-Boolean result fails in the cast or unboxing inside
     * the try and is reported as code 2001.
     */
    public final synchronized boolean initDelegate() throws DelegateException {
        boolean booleanValue;
        try {
            Method declaredMethod = this.delegate.getClass().getDeclaredMethod("init");
            booleanValue = ((Boolean) declaredMethod.invoke(this.delegate)).booleanValue();
        } catch (Exception e) {
            throw new DelegateException(2001, e);
        }
        return booleanValue;
    }

    public final synchronized int getLcs() throws DelegateException {
        int intValue;
        try {
            Method declaredMethod = this.delegate.getClass().getDeclaredMethod("lcs");
            intValue = ((Integer) declaredMethod.invoke(this.delegate)).intValue();
        } catch (Exception e) {
            throw new DelegateException(2006, e);
        }
        return intValue;
    }

    public final synchronized byte[] collectSignals(Map map) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            Method declaredMethod = this.delegate.getClass().getDeclaredMethod("xss", Map.class, Map.class);
            // Invokes xss with null as the first Map and the caller's map as the second, then
            // casts the result to byte[].
            return (byte[]) declaredMethod.invoke(this.delegate, null, map);
        } catch (Exception e) {
            // A failure is logged with code 2007 and the elapsed time.
            this.eventLogger.logError(2007, System.currentTimeMillis() - currentTimeMillis, e);
            return null;
        }
    }
}
