// Stand-in for Firebase's instance-id token store.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

public class TokenStore {
    public final SharedPreferences prefs;

    public TokenStore(Context context) {
        prefs = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }

    /** The key of a token. */
    public String tokenKey(String subtype, String sender, String scope) {
        return subtype + "|T|" + sender + "|" + scope;
    }
}
