/*
 * Shows a full-screen, portrait-locked splash screen and, after three seconds, routes to the terms
 * screen or the main call screen depending on a stored acceptance flag. While it waits, it calls
 * AppUtils.clearStoredData and fetches a JSON config array with Volley from a primary address. On
 * an error it retries once from a second address. Each non-empty entry is decrypted and its fields
 * are written to the app's private shared preferences, several of them re-encrypted first. It also
 * stores the adaptive banner height for the current screen width. The routing timer is independent
 * of the network: nothing here waits for the config response or cancels the requests when the
 * screen closes.
 */
package com.mivavan.chatwithstrangers.livevideochat.svcactivities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import app.helper.CommonHelpers;
import com.mivavan.chatwithstrangers.livevideochat.R;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.ads.AdSize;
import app.helper.AppUtils;
import app.net.StringCipher;
import app.call.listener.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.idik.lib.cipher.so.CipherClient;

public class FirstIntroActivity extends BaseActivity {
    /**
     * Holds the decrypted address of the request being built; the error handler overwrites it with
     * the fallback address before retrying.
     */
    public String configUrl;
    /**
     * The Handler is created with the activity, so the routing runnable runs on that thread; it is
     * a field so onDestroy can remove the pending callback.
     */
    public final Handler routeHandler = new Handler();
    /**
     * Assigned when the delayed post is made, so onDestroy removes that exact runnable.
     */
    public Runnable routeRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so these window changes come
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firstintro);

        // Runs before any preference is written in this method, so the config values written below
        // land after it.
        AppUtils.clearStoredData(getApplicationContext());

        // Routing fires after 3000 ms whether or not the config request has answered.
        routeHandler.postDelayed(routeRunnable = new Runnable() {
            @Override
            public void run() {
                routeToNextScreen(FirstIntroActivity.this);
            }
        }, 3000);
        try {
            // If decryption throws, the trace is printed and configUrl keeps its previous value.
            configUrl = StringCipher.decryptString(CipherClient.adtype());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The response must be a JSON array whose elements are objects with a "value" field
        // holding an encrypted JSON document.
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(Request.Method.GET, configUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Every non-empty entry is handled in order, so with several entries the last
                    // one's values overwrite the earlier ones in preferences.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        // Entries whose value is empty are skipped without writing anything.
                        if (!jsonObject.get("value").toString().equals("")) {
                            JSONObject val = new JSONObject(StringCipher.decryptString(jsonObject.get("value").toString()));
                            // The integer is turned into text and compared with "1", so only
                            // exactly 1 stores true; 0, 2 or any other number stores false.
                            if (String.valueOf(val.getInt(CipherClient.flag_which())).equals("1")) {
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.callty(), true).apply();
                            } else {
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.callty(), false).apply();
                            }
                            // one entry of each list is picked at random
                            JSONArray storyroot = val.getJSONArray(CipherClient.info_chat());
                            // nextInt(length) gives an index from 0 to length-1; for a
                            // three-element list a draw of 2 picks the last string, which is
                            // re-encrypted before being stored.
                            String event = StringCipher.encryptString(storyroot.getString(new Random().nextInt(storyroot.length())));
                            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.livetalk(), event).apply();

                            storyroot = val.getJSONArray(CipherClient.info_rtc());
                            event = StringCipher.encryptString(storyroot.getString(new Random().nextInt(storyroot.length())));
                            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.vcptcc(), event).apply();

                            // Each of the four fields read from this object is re-encrypted and
                            // stored under its own preference key.
                            JSONObject obj = val.getJSONObject(CipherClient.info_qb());

                            event = StringCipher.encryptString(obj.getString(CipherClient.qu_app_id_key()));
                            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.key_appid(), event).apply();

                            event = StringCipher.encryptString(obj.getString(CipherClient.qu_authorization_key_key()));
                            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.key_auth_key(), event).apply();

                            event = StringCipher.encryptString(obj.getString(CipherClient.qu_authorization_secret_key()));
                            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.key_auth_secret(), event).apply();

                            event = StringCipher.encryptString(obj.getString(CipherClient.qu_account_key_key()));
                            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.key_acck(), event).apply();

                            // The array is read by position: index 0 is stored as an int, and
                            // indexes 1 and 2 each become a boolean flag.
                            JSONArray upinforoot = val.getJSONArray(CipherClient.up_info());
                            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.version_cd(), upinforoot.getInt(0)).apply();

                            // Only exactly 1 gives true; any other number stores false.
                            if (upinforoot.getInt(1) == 1)
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.up_priority(), true).apply();
                            else
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.up_priority(), false).apply();

                            if (upinforoot.getInt(2) == 1)
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.servicefg(), true).apply();
                            else
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.servicefg(), false).apply();

                            JSONArray adfanroot = val.getJSONArray(CipherClient.addifkey());
                            boolean priopt;
                            // nextInt(n) returns 0 to n-1, so priopt is false with probability
                            // 1/n. With n = 4, a draw of 0 gives false and draws of 1 to 3 give
                            // true.
                            if (new Random().nextInt(adfanroot.getInt(2)) == 0)
                                priopt = false;
                            else
                                priopt = true;

                            // A 0 at index 0 forces true. Any other value stores the shared random
                            // priopt, so this flag and the next one share a single draw when both
                            // indexes are nonzero.
                            if (adfanroot.getInt(0) == 0)
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.isfanint(), true).apply();
                            else
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.isfanint(), priopt).apply();

                            if (adfanroot.getInt(1) == 0)
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.isfanbanner(), true).apply();
                            else
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.isfanbanner(), priopt).apply();

                        }
                    }
                } catch (Exception e) {
                    // Any missing key or parse failure stops processing at that point. Preferences
                    // written before it keep their new values because each apply is a separate
                    // edit.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // retry with the fallback config address
                try {
                    // If the fallback fails to decrypt, configUrl keeps the primary address, so
                    // the retry goes to the same place.
                    configUrl = StringCipher.decryptString(CipherClient.adtypeold());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Parses exactly like the primary handler; change both copies together or the
                // stored values will depend on which address answered.
                JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(Request.Method.GET, configUrl, null, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                if (!jsonObject.get("value").toString().equals("")) {
                                    JSONObject val = new JSONObject(StringCipher.decryptString(jsonObject.get("value").toString()));
                                    if (String.valueOf(val.getInt(CipherClient.flag_which())).equals("1")) {
                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.callty(), true).apply();
                                    } else {
                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.callty(), false).apply();
                                    }
                                    // one entry of each list is picked at random
                                    JSONArray storyroot = val.getJSONArray(CipherClient.info_chat());
                                    String event = StringCipher.encryptString(storyroot.getString(new Random().nextInt(storyroot.length())));
                                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.livetalk(), event).apply();

                                    storyroot = val.getJSONArray(CipherClient.info_rtc());
                                    event = StringCipher.encryptString(storyroot.getString(new Random().nextInt(storyroot.length())));
                                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.vcptcc(), event).apply();

                                    JSONObject obj = val.getJSONObject(CipherClient.info_qb());

                                    event = StringCipher.encryptString(obj.getString(CipherClient.qu_app_id_key()));
                                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.key_appid(), event).apply();

                                    event = StringCipher.encryptString(obj.getString(CipherClient.qu_authorization_key_key()));
                                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.key_auth_key(), event).apply();

                                    event = StringCipher.encryptString(obj.getString(CipherClient.qu_authorization_secret_key()));
                                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.key_auth_secret(), event).apply();

                                    event = StringCipher.encryptString(obj.getString(CipherClient.qu_account_key_key()));
                                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.key_acck(), event).apply();

                                    JSONArray upinforoot = val.getJSONArray(CipherClient.up_info());
                                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.version_cd(), upinforoot.getInt(0)).apply();

                                    if (upinforoot.getInt(1) == 1)
                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.up_priority(), true).apply();
                                    else
                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.up_priority(), false).apply();

                                    if (upinforoot.getInt(2) == 1)
                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.servicefg(), true).apply();
                                    else
                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.servicefg(), false).apply();

                                    JSONArray adfanroot = val.getJSONArray(CipherClient.addifkey());
                                    boolean priopt;
                                    if (new Random().nextInt(adfanroot.getInt(2)) == 0)
                                        priopt = false;
                                    else
                                        priopt = true;

                                    if (adfanroot.getInt(0) == 0)
                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.isfanint(), true).apply();
                                    else
                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.isfanint(), priopt).apply();

                                    if (adfanroot.getInt(1) == 0)
                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.isfanbanner(), true).apply();
                                    else
                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.isfanbanner(), priopt).apply();

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    // A second failure is ignored: there is no further retry and nothing is
                    // written.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put("key", CipherClient.app_name());
                        return params;
                    }
                };
                // Queued through the same helper as the primary request.
                CommonHelpers.getRequestQueue(FirstIntroActivity.this).add(jsonObjectRequest);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("key", CipherClient.app_name());
                return params;
            }
        };
        CommonHelpers.getRequestQueue(this).add(jsonObjectRequest);

        // store the adaptive banner height for the current screen width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        // Converts the pixel width to dp by dividing by density; 1080 px at density 2.75 gives
        // 392.7, which the cast truncates to 392.
        int adWidth = (int) (displayMetrics.widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        // The height is stored in pixels for this device, not in dp.
        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.adaptivebannerheight(), adSize.getHeightInPixels(FirstIntroActivity.this)).apply();
    }

    @Override
    public void onDestroy() {
        // Removes the pending routing runnable, so a screen closed before three seconds does not
        // start the next activity; if routing already ran, this does nothing.
        routeHandler.removeCallbacks(routeRunnable);
        super.onDestroy();
    }

    /**
     * Static and given the activity explicitly. The acceptance flag defaults to false, so with no
     * stored value the terms screen opens.
     */
    public static void routeToNextScreen(FirstIntroActivity currentActivity) {
        if (!currentActivity.getSharedPreferences(currentActivity.getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.tcondpar(), false))
            currentActivity.startActivity(new Intent(currentActivity, TermsAcceptanceActivity.class));
        else
            RVC_RCActivity.launch(currentActivity);

        // Finishing the splash keeps Back from returning to it from the next screen.
        currentActivity.finish();
    }
}
