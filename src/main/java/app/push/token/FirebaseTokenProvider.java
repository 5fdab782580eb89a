package app.push.token;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;

import d.e.d.l.q0;
import d.e.d.l.r;

import java.io.IOException;

public class FirebaseTokenProvider implements TokenProvider {

    public FirebaseInstanceId instanceId;

    public FirebaseTokenProvider() {
        instanceId = FirebaseInstanceId.g();
    }

    @Override
    public String getToken(String sender) {
        try {
            // Checked exceptions reach callers unwrapped through sneakyThrow, even though
            // TokenProvider declares none.
            return instanceId.j(sender, "FCM");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void deleteToken(String sender) {
        try {
            FirebaseInstanceId firebaseInstanceId = instanceId;
            FirebaseInstanceId.d(firebaseInstanceId.b);
            // Refuses the main thread, and the caller gets IOException "MAIN_THREAD".
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw new IOException("MAIN_THREAD");
            }
            String scope = FirebaseInstanceId.p("FCM");
            String id = firebaseInstanceId.f();
            r rpc = firebaseInstanceId.d_4;

            // Ask the server to delete the token, then drop the cached copy
            Bundle extras = new Bundle();
            extras.putString("delete", "1");
            firebaseInstanceId.b(rpc.a(rpc.b(id, sender, scope, extras)));

            q0 store = FirebaseInstanceId.j;
            String subtype = firebaseInstanceId.i();
            // The entry is removed under the store's lock. commit() makes the removal durable
            // before returning.
            synchronized (store) {
                String key = store.b(subtype, sender, scope);
                SharedPreferences.Editor editor = store.a.edit();
                editor.remove(key);
                editor.commit();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The generic cast erases, so any Throwable is rethrown as-is. The null return is never
     * reached; it only allows "throw sneakyThrow(t)".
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
