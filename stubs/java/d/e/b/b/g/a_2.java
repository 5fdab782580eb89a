// Stand-in under play-services GCM's obfuscated name: the instance id whose tokens are made on this device (no GCM service).
package d.e.b.b.g;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class a_2 {
    public static final Map<String, a_2> instances = new HashMap<>();
    /** The token store. */
    public static k_2 e;
    /** The token service. */
    public static h_2 f;
    /** The app version that stored tokens belong to. */
    public static String g;
    /** How long a stored token stays fresh, in seconds. */
    public static long d_4 = 7 * 24 * 60 * 60;

    public final Context a;
    /** The subtype; "" for the app's own tokens. */
    public final String b;

    public a_2(Context context, String subtype) {
        a = context;
        b = subtype;
    }

    /** The instance for the subtype that extras name, if any. */
    public static synchronized a_2 a(Context context, Bundle extras) {
        Context app = context.getApplicationContext();
        if (e == null) {
            e = new k_2(app);
            f = new h_2();
            try {
                g = String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException ex) {
                g = "0";
            }
        }
        String subtype = extras == null ? "" : extras.getString("subtype", "");
        a_2 instance = instances.get(subtype);
        if (instance == null) {
            instance = new a_2(app, subtype);
            instances.put(subtype, instance);
        }
        return instance;
    }

    /** This instance's id, made once. */
    public String b() {
        synchronized (e) {
            String id = e.a.getString(b + "|S|id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
                e.a.edit().putString(b + "|S|id", id).commit();
            }
            return id;
        }
    }
}
