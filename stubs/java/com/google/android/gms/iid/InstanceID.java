// Stand-in for play-services GCM's instance id: the instance whose tokens are made on this device (no GCM service).
package com.google.android.gms.iid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class InstanceID {
    public static final Map<String, InstanceID> instances = new HashMap<>();
    /** The token store. */
    public static TokenStore store;
    /** The token service. */
    public static TokenService tokenService;
    /** The app version that stored tokens belong to. */
    public static String appVersion;
    /** How long a stored token stays fresh, in seconds. */
    public static long tokenTtlSeconds = 7 * 24 * 60 * 60;

    public final Context context;
    /** The subtype; "" for the app's own tokens. */
    public final String subtype;

    public InstanceID(Context context, String subtype) {
        this.context = context;
        this.subtype = subtype;
    }

    /** The instance for the subtype that extras name, if any. */
    public static synchronized InstanceID getInstance(Context context, Bundle extras) {
        Context app = context.getApplicationContext();
        if (store == null) {
            store = new TokenStore(app);
            tokenService = new TokenService();
            try {
                appVersion = String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException ex) {
                appVersion = "0";
            }
        }
        String subtype = extras == null ? "" : extras.getString("subtype", "");
        InstanceID instance = instances.get(subtype);
        if (instance == null) {
            instance = new InstanceID(app, subtype);
            instances.put(subtype, instance);
        }
        return instance;
    }

    /** This instance's id, made once. */
    public String getId() {
        synchronized (store) {
            String id = store.prefs.getString(subtype + "|S|id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
                store.prefs.edit().putString(subtype + "|S|id", id).commit();
            }
            return id;
        }
    }
}
