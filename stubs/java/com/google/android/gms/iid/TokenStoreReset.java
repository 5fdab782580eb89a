// Stand-in for play-services GCM's reset of the token store after the service asked for it.
package com.google.android.gms.iid;

import android.content.Context;

public class TokenStoreReset {

    public static void reset(Context context, TokenStore store) {
        synchronized (store) {
            store.prefs.edit().clear().commit();
        }
    }
}
