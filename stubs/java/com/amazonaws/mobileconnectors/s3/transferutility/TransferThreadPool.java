// Stand-in under the name the tree uses: no AWS code; the app's Volley request queue and its ads initialiser.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;

public class TransferThreadPool {
    private static RequestQueue requestQueue;

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public static void initialize(Context context) {
        MobileAds.initialize(context);
    }
}
