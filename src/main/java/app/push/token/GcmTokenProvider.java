package app.push.token;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import d.e.b.b.g.a_2;
import d.e.b.b.g.b_2;
import d.e.b.b.g.h_2;
import d.e.b.b.g.k_2;

import java.io.IOException;

/**
 * Gets and deletes GCM tokens. Both calls block and throw IOException "MAIN_THREAD" on the main
 * thread.
 */
public class GcmTokenProvider implements TokenProvider {

    public a_2 gcm;

    public GcmTokenProvider(Context context) {
        gcm = a_2.a(context, null);
    }

    @Override
    public String getToken(String sender) {
        try {
            a_2 client = gcm;
            String token = null;
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw new IOException("MAIN_THREAD");
            }

            // A cached token is reused only for the same app version and while it is not too old
            k_2 versionStore = a_2.e;
            String storedVersion;
            synchronized (versionStore) {
                storedVersion = versionStore.a.getString("appVersion", null);
            }
            boolean refreshNeeded = true;
            if (storedVersion != null && storedVersion.equals(a_2.g)) {
                k_2 timeStore = a_2.e;
                String lastToken;
                synchronized (timeStore) {
                    lastToken = timeStore.a.getString("lastToken", null);
                }
                if (lastToken != null) {
                    long lastTokenTime = Long.parseLong(lastToken);
                    // Times are epoch seconds. Stored 1000 and now 1500 give age 500, which counts
                    // as fresh when a_2.d_4 is at least 500. A non-numeric lastToken throws
                    // NumberFormatException.
                    if (System.currentTimeMillis() / 1000L - lastTokenTime <= a_2.d_4) {
                        refreshNeeded = false;
                    }
                }
            }
            if (!refreshNeeded) {
                k_2 cacheStore = a_2.e;
                String cacheSubtype = client.b;
                synchronized (cacheStore) {
                    String key = k_2.a(cacheSubtype, sender, "GCM");
                    token = cacheStore.a.getString(key, null);
                }
            }

            // Null here means a refresh is due or nothing is cached for this subtype and sender.
            if (token == null) {
                Bundle extras = new Bundle();
                extras.putString("scope", "GCM");
                extras.putString("sender", sender);
                String subtype;
                // An empty subtype falls back to the sender id.
                if ("".equals(client.b)) {
                    subtype = sender;
                } else {
                    subtype = client.b;
                }
                // extras was just created without "legacy.register", so these four fields are
                // always added.
                if (!extras.containsKey("legacy.register")) {
                    extras.putString("subscription", sender);
                    extras.putString("subtype", subtype);
                    extras.putString("X-subscription", sender);
                    extras.putString("X-subtype", subtype);
                }
                token = h_2.g(a_2.f.a(extras, client.b()));
                // An "RST" reply, or one starting "RST|", throws SERVICE_NOT_AVAILABLE, and
                // nothing is cached.
                if ("RST".equals(token) || token.startsWith("RST|")) {
                    b_2.c(client.a, a_2.e);
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }

                // Cache the new token together with the app version and the time it was issued
                k_2 tokenStore = a_2.e;
                String tokenSubtype = client.b;
                String appVersion = a_2.g;
                synchronized (tokenStore) {
                    String key = k_2.a(tokenSubtype, sender, "GCM");
                    SharedPreferences.Editor editor = tokenStore.a.edit();
                    editor.putString(key, token);
                    editor.putString("appVersion", appVersion);
                    // Issue time in epoch seconds, stored as a string for the freshness check
                    // above.
                    editor.putString("lastToken", Long.toString(System.currentTimeMillis() / 1000L));
                    editor.commit();
                }
            }
            return token;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void deleteToken(String sender) {
        try {
            a_2 client = gcm;
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw new IOException("MAIN_THREAD");
            }
            // The cached token is removed before the server call, so a failed delete still leaves
            // no local token.
            k_2 store = a_2.e;
            String subtype = client.b;
            synchronized (store) {
                String key = k_2.a(subtype, sender, "GCM");
                SharedPreferences.Editor editor = store.a.edit();
                editor.remove(key);
                editor.commit();
            }

            Bundle extras = new Bundle();
            extras.putString("sender", sender);
            extras.putString("scope", "GCM");
            extras.putString("subscription", sender);
            extras.putString("delete", "1");
            extras.putString("X-delete", "1");
            // Both subtype fields resolve to client.b, or to sender when client.b is empty.
            extras.putString("subtype", "".equals(client.b) ? sender : client.b);
            extras.putString("X-subtype", !"".equals(client.b) ? client.b : sender);
            h_2.g(a_2.f.a(extras, client.b()));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Same unchecked rethrow as the Firebase provider, so callers see the original exception.
     */
    private static RuntimeException sneakyThrow(Throwable t) {
        GcmTokenProvider.<RuntimeException>sneakyThrow2(t);
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow2(Throwable t) throws T {
        throw (T) t;
    }
}
