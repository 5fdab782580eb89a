/*
 * Gets and deletes FCM push tokens through the Firebase instance id. getToken asks the instance id
 * for a token for the sender in the "FCM" scope. deleteToken must run off the main thread: it
 * sends a delete request for the sender and scope, waits for the reply, and then removes the
 * cached token from the shared token store. Any checked exception is rethrown unchecked through
 * sneakyThrow, so the interface methods need no throws clause.
 */
package app.push.token;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.TokenService;
import com.google.firebase.iid.TokenStore;

import java.io.IOException;

public class FirebaseTokenProvider implements TokenProvider {

    public FirebaseInstanceId instanceId;

    public FirebaseTokenProvider() {
        instanceId = FirebaseInstanceId.getInstance();
    }

    @Override
    public String getToken(String sender) {
        try {
            return instanceId.getToken(sender, "FCM");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void deleteToken(String sender) {
        try {
            FirebaseInstanceId firebaseInstanceId = instanceId;
            // Initialization is checked before the thread check, so an uninitialized Firebase
            // fails first, even on the main thread.
            FirebaseInstanceId.checkInitialized(firebaseInstanceId.context);
            if (Looper.getMainLooper() == Looper.myLooper()) {
                // This IOException is rethrown unchanged by the catch below, so the caller
                // receives it as is.
                throw new IOException("MAIN_THREAD");
            }
            String scope = FirebaseInstanceId.canonicalScope("FCM");
            String id = firebaseInstanceId.getId();
            TokenService rpc = firebaseInstanceId.tokenService;

            // Ask the server to delete the token, then drop the cached copy
            Bundle extras = new Bundle();
            extras.putString("delete", "1");
            firebaseInstanceId.awaitResult(rpc.tokenFromReply(rpc.sendRequest(id, sender, scope, extras)));

            // The cache is cleared only after the server reply succeeds; if the request throws,
            // the cached token stays.
            TokenStore store = FirebaseInstanceId.store;
            String subtype = firebaseInstanceId.getSubtype();
            // Locking the store object serializes this edit with other code that synchronizes on
            // the same store.
            synchronized (store) {
                String key = store.tokenKey(subtype, sender, scope);
                SharedPreferences.Editor editor = store.prefs.edit();
                editor.remove(key);
                editor.commit();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * T is inferred as RuntimeException, so the compiler accepts throwing any Throwable; the cast
     * is erased, so the original exception propagates unchanged. The null return is never reached
     * and exists only so callers can write throw sneakyThrow(t).
     */
    private static RuntimeException sneakyThrow(Throwable t) {
        FirebaseTokenProvider.<RuntimeException>sneakyThrow2(t);
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow2(Throwable t) throws T {
        throw (T) t;
    }
}
