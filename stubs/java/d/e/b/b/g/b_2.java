// Stand-in under play-services GCM's obfuscated name: resets the token store after the service asked for it.
package d.e.b.b.g;

import android.content.Context;

public class b_2 {

    public static void c(Context context, k_2 store) {
        synchronized (store) {
            store.a.edit().clear().commit();
        }
    }
}
