// Stand-in under play-services GCM's obfuscated name: the token store.
package d.e.b.b.g;

import android.content.Context;
import android.content.SharedPreferences;

public class k_2 {
    public final SharedPreferences a;

    public k_2(Context context) {
        a = context.getSharedPreferences("com.google.android.gms.appid.gcm", Context.MODE_PRIVATE);
    }

    /** The key of a token. */
    public static String a(String subtype, String sender, String scope) {
        return subtype + "|T|" + sender + "|" + scope;
    }
}
