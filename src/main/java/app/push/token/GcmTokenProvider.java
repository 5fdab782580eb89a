/*
 * Gets and deletes GCM tokens through InstanceID's shared token store and token service, and
 * rejects calls made on the main thread. getToken reuses a cached token only when the stored app
 * version matches and the last issue time is within the TTL. Otherwise it requests a new token,
 * turns reset replies into an IOException, and caches the token with the app version and issue
 * time. deleteToken clears the cached token first and then sends the delete request. Both methods
 * rethrow any failure unchecked.
 */
package app.push.token;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.iid.TokenService;
import com.google.android.gms.iid.TokenStore;
import com.google.android.gms.iid.TokenStoreReset;

import java.io.IOException;

public class GcmTokenProvider implements TokenProvider {

    public InstanceID gcm;

    public GcmTokenProvider(Context context) {
        gcm = InstanceID.getInstance(context, null);
    }

    @Override
    public String getToken(String sender) {
        try {
            InstanceID client = gcm;
            // token stays null unless the cache check below finds a value, and a null token
            // triggers the network request.
            String token = null;
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw new IOException("MAIN_THREAD");
            }

            // A cached token is reused only for the same app version and while it is not too old
            TokenStore versionStore = InstanceID.store;
            String storedVersion;
            synchronized (versionStore) {
                storedVersion = versionStore.prefs.getString("appVersion", null);
            }
            // Starts as true, so a missing version, a different version or a missing timestamp
            // each force a new request.
            boolean refreshNeeded = true;
            if (storedVersion != null && storedVersion.equals(InstanceID.appVersion)) {
                TokenStore timeStore = InstanceID.store;
                String lastToken;
                synchronized (timeStore) {
                    lastToken = timeStore.prefs.getString("lastToken", null);
                }
                if (lastToken != null) {
                    long lastTokenTime = Long.parseLong(lastToken);
                    // Times are epoch seconds. Stored 1000 and now 1500 give age 500, which counts
                    // as fresh when InstanceID.tokenTtlSeconds is at least 500. A non-numeric lastToken throws
                    // NumberFormatException.
                    if (System.currentTimeMillis() / 1000L - lastTokenTime <= InstanceID.tokenTtlSeconds) {
                        refreshNeeded = false;
                    }
                }
            }
            // Even when fresh, the cache may hold no token for this sender and subtype; token then
            // stays null and a request is made.
            if (!refreshNeeded) {
                TokenStore cacheStore = InstanceID.store;
                String cacheSubtype = client.subtype;
                synchronized (cacheStore) {
                    // The cache key uses client.subtype as stored, while the request below
                    // replaces an empty subtype with the sender.
                    String key = TokenStore.tokenKey(cacheSubtype, sender, "GCM");
                    token = cacheStore.prefs.getString(key, null);
                }
            }

            if (token == null) {
                Bundle extras = new Bundle();
                extras.putString("scope", "GCM");
                extras.putString("sender", sender);
                String subtype;
                if ("".equals(client.subtype)) {
                    subtype = sender;
                } else {
                    subtype = client.subtype;
                }
                // extras was just created holding only scope and sender, so this check is always
                // true here and all four subscription fields are added.
                if (!extras.containsKey("legacy.register")) {
                    extras.putString("subscription", sender);
                    extras.putString("subtype", subtype);
                    extras.putString("X-subscription", sender);
                    extras.putString("X-subtype", subtype);
                }
                token = TokenService.tokenFromReply(InstanceID.tokenService.sendRequest(extras, client.getId()));
                // A reply of "RST", or one starting with "RST|", resets the store and fails with
                // SERVICE_NOT_AVAILABLE, so nothing is cached.
                if ("RST".equals(token) || token.startsWith("RST|")) {
                    TokenStoreReset.reset(client.context, InstanceID.store);
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }

                // Cache the new token together with the app version and the time it was issued
                TokenStore tokenStore = InstanceID.store;
                String tokenSubtype = client.subtype;
                String appVersion = InstanceID.appVersion;
                synchronized (tokenStore) {
                    String key = TokenStore.tokenKey(tokenSubtype, sender, "GCM");
                    SharedPreferences.Editor editor = tokenStore.prefs.edit();
                    editor.putString(key, token);
                    editor.putString("appVersion", appVersion);
                    // Stores the issue time as whole epoch seconds in decimal, the format parsed
                    // above; for example, 5,000,123 ms is stored as "5000".
                    editor.putString("lastToken", Long.toString(System.currentTimeMillis() / 1000L));
                    // commit writes synchronously while the lock is held, so the token, version
                    // and time land together.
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
            InstanceID client = gcm;
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw new IOException("MAIN_THREAD");
            }
            // The local cache is cleared before the server call, so the entry is gone even if the
            // request then fails.
            TokenStore store = InstanceID.store;
            String subtype = client.subtype;
            synchronized (store) {
                String key = TokenStore.tokenKey(subtype, sender, "GCM");
                SharedPreferences.Editor editor = store.prefs.edit();
                editor.remove(key);
                editor.commit();
            }

            Bundle extras = new Bundle();
            extras.putString("sender", sender);
            extras.putString("scope", "GCM");
            extras.putString("subscription", sender);
            extras.putString("delete", "1");
            extras.putString("X-delete", "1");
            // Both subtype fields resolve to client.subtype, or to sender when client.subtype is empty.
            extras.putString("subtype", "".equals(client.subtype) ? sender : client.subtype);
            extras.putString("X-subtype", !"".equals(client.subtype) ? client.subtype : sender);
            // The reply is parsed only so that errors surface; the returned value is discarded.
            TokenService.tokenFromReply(InstanceID.tokenService.sendRequest(extras, client.getId()));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Rethrows any Throwable unchecked by the same erased-cast technique used in
     * FirebaseTokenProvider.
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
