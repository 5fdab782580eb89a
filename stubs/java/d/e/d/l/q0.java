// Stand-in under Firebase's obfuscated name: the instance-id token store.
package d.e.d.l;

import android.content.Context;
import android.content.SharedPreferences;

public class q0 {
    public final SharedPreferences a;

    public q0(Context context) {
        a = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }

    /** The key of a token. */
    public String b(String subtype, String sender, String scope) {
        return subtype + "|T|" + sender + "|" + scope;
    }
}
