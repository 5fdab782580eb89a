/*
 * Lets the user search for a random chat partner, and opens the chat screen once a partner
 * connects over MQTT. A search click may first use up the click on an interstitial ad, on
 * alternate clicks. If the stored blocked flag is set, it shows a warning dialog instead of
 * searching. Otherwise it shows the searching views and queues a PartnerSearchRequest on the
 * shared Volley queue. Matches arrive as "CONNECTION_ESTABLISH" or "CONNECTION_ACKNOWLEDGE"
 * broadcasts to ConnectionReceiver, which stores the partner and starts Activity_MainChatScreen.
 * While isSearching is true, onPause sends a PartnerSearchRetryRequest, and onResume refreshes the
 * blocked flag after a run of resumes.
 */
package com.mivavan.chatwithstrangers.livevideochat.chattopeople;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.helper.CommonHelpers;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.mivavan.chatwithstrangers.livevideochat.R;
import com.mivavan.chatwithstrangers.livevideochat.mainapplication.MainApplication;

import app.ui.dialog.UserPreparationDialog;
import app.net.StringCipher;
import app.chat.ui.ChatApplication;
import app.chat.ui.ChatDatabaseHelper;
import app.chat.ui.PartnerSearchErrorHandler;
import app.chat.ui.PartnerSearchErrorListener;
import app.chat.ui.PartnerSearchRequest;
import app.chat.ui.PartnerSearchResponseHandler;
import app.chat.ui.PartnerSearchResponseListener;
import app.chat.ui.PartnerSearchRetryRequest;
import app.helper.AppUtils;

import java.util.HashMap;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONException;
import org.json.JSONObject;

public class Chatto_Partner_Search extends AppCompatActivity {
    public LinearLayout adContainer;
    public AdView bannerAd;
    public com.google.android.gms.ads.AdView adBanner;
    public Handler handler;
    public Runnable showAdRunnable;
    /**
     * Preferences file named after the package, opened once here; prefsEditor holds the
     * "adshownpref" toggle that decides whether a search click shows an ad first.
     */
    public SharedPreferences prefs = null;
    public SharedPreferences.Editor prefsEditor;
    public com.facebook.ads.InterstitialAd fanInterstitial;
    public InterstitialAd adMobInterstitial;
    public LinearLayout btnSearch;
    public TextView txtSearching;
    public TextView infoText;
    public FrameLayout laySearching;
    public ConnectionReceiver connectionReceiver;
    public String url;
    /**
     * Cleared by ConnectionReceiver just before the chat screen opens; onPause reads it to decide
     * whether to send the PartnerSearchRetryRequest.
     */
    public boolean isSearching = false;
    /**
     * Non-cancelable dialog shown during the 2000 ms delay before the com.facebook.ads
     * interstitial; onPause and onDestroy dismiss it.
     */
    public UserPreparationDialog.UserPreparationDialogBuilder loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chatto_partner_search);

        btnSearch = findViewById(R.id.searchbutt);
        txtSearching = findViewById(R.id.searching);
        laySearching = findViewById(R.id.searchinglay);
        infoText = findViewById(R.id.info);

        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Reset on every creation, so the first search click after opening this screen tries to
        // show an interstitial.
        prefsEditor.putBoolean("adshownpref", false);
        prefsEditor.apply();

        // Profile fields are cached in static ChatApplication fields with defaults: empty name and
        // country, gender "1". sendAcknowledge and sendConnectRequest reload them before building
        // a message.
        ChatApplication.userName = AppUtils.getStringPreference(getApplicationContext(), "nm",
                "" );
        ChatApplication.gender = AppUtils.getStringPreference(getApplicationContext(), "gndr",
                "1" );
        ChatApplication.country = AppUtils.getStringPreference(getApplicationContext(), "ctr",
                "" );

        //banner ad
        adContainer = findViewById(R.id.fabbancontainer);

        //interstitial ad
        CommonHelpers.initializeAds(this);
        // The Google Mobile Ads interstitial requests its next ad as soon as one is closed, so an
        // ad is ready for a later search click. It also serves as the fallback when the
        // com.facebook.ads interstitial errors or is not loaded.
        adMobInterstitial = new InterstitialAd(this);
        adMobInterstitial.setAdUnitId(getResources().getString(R.string.adx_int_id));
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                adMobInterstitial.loadAd(adRequest);
            }
        });
        //check if facebook to be shown
        if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.isfanint(), true)) {
            // The boolean stored under CipherClient.isfanint() (default true) chooses the
            // com.facebook.ads interstitial. Its load error triggers an AdMob load instead. When
            // the flag is false, only AdMob is loaded.
            fanInterstitial = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fanintid));
            fanInterstitial.loadAd();
            fanInterstitial.setAdListener(new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adMobInterstitial.loadAd(adRequest);
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            adMobInterstitial.loadAd(adRequest);
        }
        // Posting to the container runs the banner setup after layout, so adContainer.getWidth()
        // can return the real width used for the adaptive banner size.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // The same kind of flag, stored under CipherClient.isfanbanner(), chooses between
                // a com.facebook.ads banner and an adaptive AdMob banner.
                if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.isfanbanner(), true)) {
                    bannerAd = new com.facebook.ads.AdView(Chatto_Partner_Search.this,
                            getResources().getString(R.string.fanbanid),
                            com.facebook.ads.AdSize.BANNER_HEIGHT_90);
                    bannerAd.loadAd();
                    bannerAd.setAdListener(new com.facebook.ads.AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // The container is emptied only once an ad has loaded, so a failed
                            // load leaves it as it was.
                            adContainer.removeAllViews();
                            adContainer.addView(bannerAd);
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                } else {
                    // An AdMob banner is created only if a non-zero height is stored under
                    // CipherClient.adaptivebannerheight(). That height also becomes the
                    // container's minimum height, reserving room before the ad loads. With 0
                    // stored, no banner appears.
                    if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(CipherClient.adaptivebannerheight(), 0) != 0) {
                        adContainer.setMinimumHeight(getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(CipherClient.adaptivebannerheight(), 0));
                        adBanner = new com.google.android.gms.ads.AdView(Chatto_Partner_Search.this);
                        adBanner.setAdUnitId(getResources().getString(R.string.adx_ban_id));
                        adContainer.removeAllViews();
                        adContainer.addView(adBanner);
                        // adaptive banner width: the container's width, or the screen width before layout
                        DisplayMetrics outMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                        float density = outMetrics.density;
                        float adWidthPixels = adContainer.getWidth();
                        if (adWidthPixels == 0f) {
                            adWidthPixels = outMetrics.widthPixels;
                        }
                        // Adaptive sizes take density-independent pixels: for example, a width of
                        // 0 falls back to a screen width of 1080 px, and 1080 / 2.75 density gives
                        // an adWidth of 392 dp.
                        int adWidth = (int) (adWidthPixels / density);
                        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(Chatto_Partner_Search.this, adWidth);
                        adBanner.setAdSize(adSize);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adBanner.loadAd(adRequest);
                    }
                }
            }
        });

        // Order on each click: check the network, ensure MQTT is connected, possibly spend the
        // click on an ad, check the blocked flag, then start the search request.
        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a network the click does nothing: no ad is shown and the views do not
                // change.
                if (!AppUtils.isNetworkAvailable(Chatto_Partner_Search.this)) {
                    return;
                }
                // If the MQTT client is missing or disconnected, the service is restarted. A
                // failure is only printed, and the click continues.
                if (ChatMQTTService.mqttClient == null || !ChatMQTTService.mqttClient.isConnected()) {
                    try {
                        ChatApplication.instance.startMqttService(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //ads shown here
                if (!prefs.getBoolean("adshownpref", false)) {
                    //new ad policy
                    if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.isfanint(), true)) {
                        // The com.facebook.ads ad is used only if already loaded; otherwise a
                        // loaded AdMob ad is shown instead. If neither is loaded, control falls
                        // through and the search starts with the flag still false.
                        if (fanInterstitial != null && fanInterstitial.isAdLoaded()) {
                            // The dialog covers the 2000 ms wait and cannot be cancelled, so the
                            // user cannot start another action before the ad appears.
                            loader = new UserPreparationDialog.UserPreparationDialogBuilder(Chatto_Partner_Search.this);
                            loader.cancelable = false;
                            loader.show();

                            handler = new Handler();
                            showAdRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Dismissing the ad reloads the com.facebook.ads interstitial
                                    // for a later click. An error loads AdMob instead.
                                    if (loader != null)
                                        loader.dismiss();
                                    fanInterstitial.show();
                                    fanInterstitial.setAdListener(new InterstitialAdListener() {
                                        @Override
                                        public void onInterstitialDisplayed(Ad ad) {

                                        }

                                        @Override
                                        public void onInterstitialDismissed(Ad ad) {
                                            fanInterstitial.loadAd();
                                        }

                                        @Override
                                        public void onError(Ad ad, AdError adError) {
                                            AdRequest adRequest = new AdRequest.Builder().build();
                                            adMobInterstitial.loadAd(adRequest);
                                        }

                                        @Override
                                        public void onAdLoaded(Ad ad) {


                                        }

                                        @Override
                                        public void onAdClicked(Ad ad) {

                                        }

                                        @Override
                                        public void onLoggingImpression(Ad ad) {

                                        }
                                    });
                                    // The flag is set only when the delayed runnable actually
                                    // runs. If onPause removes the runnable first, the flag stays
                                    // false and the next click tries an ad again.
                                    prefsEditor.putBoolean("adshownpref", true);
                                    prefsEditor.commit();
                                }
                            };
                            // Returning here means this click shows an ad and does not search; the
                            // user must press search again.
                            handler.postDelayed(showAdRunnable, 2000);
                            return;
                        } else if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                            adMobInterstitial.show();
                            prefsEditor.putBoolean("adshownpref", true);
                            prefsEditor.commit();
                            return;
                        }
                    } else {
                        //adx policy
                        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                            adMobInterstitial.show();
                            prefsEditor.putBoolean("adshownpref", true);
                            prefsEditor.commit();
                            return;
                        }
                    }
                } else {
                    // Flag was true, so the previous ad click has been used up: clear it and
                    // search now. With a loaded ad every time, clicks alternate: ad, search, ad,
                    // search.
                    prefsEditor.putBoolean("adshownpref", false);
                    prefsEditor.commit();
                }

                // The flag stored under CipherClient.blckedcheck() (default false) is written by
                // onResume's server check. When true, only the violation dialog is shown and no
                // request is sent.
                if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.blckedcheck(), false)) {
                    MainApplication.instance.showMessageDialog(Chatto_Partner_Search.this,
                            getResources().getString(R.string.violation_title),
                            getResources().getString(R.string.violation_description));
                }
                else {

                    // The searching views are shown before the request is queued. onPause restores
                    // the search button.
                    txtSearching.setVisibility(View.VISIBLE);
                    btnSearch.setVisibility(View.GONE);
                    laySearching.setVisibility(View.VISIBLE);

                    try {
                        // The server base is the string stored under CipherClient.livetalk(),
                        // defaulting to CipherClient.ip(), passed through
                        // StringCipher.decryptString. CipherClient.cturlg() is appended to it. The
                        // response and error handlers receive this activity.
                        url = StringCipher.decryptString(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.cturlg();
                        PartnerSearchRequest jsonObjReq = new PartnerSearchRequest(Chatto_Partner_Search.this, Request.Method.GET, url, null, new PartnerSearchResponseHandler(Chatto_Partner_Search.this), new PartnerSearchErrorHandler(Chatto_Partner_Search.this));
                        CommonHelpers.getRequestQueue(Chatto_Partner_Search.this).add(jsonObjReq);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        // One receiver object is registered for both actions; the single unregisterReceiver in
        // onDestroy removes both registrations.
        connectionReceiver = new ConnectionReceiver();
        registerAppReceiver(connectionReceiver, new IntentFilter("CONNECTION_ESTABLISH"));
        registerAppReceiver(connectionReceiver, new IntentFilter("CONNECTION_ACKNOWLEDGE"));

        // The MQTT connection is also started when the screen opens, provided a network is
        // available.
        if (AppUtils.isNetworkAvailable(Chatto_Partner_Search.this)) {
            if (ChatMQTTService.mqttClient == null || !ChatMQTTService.mqttClient.isConnected()) {
                try {
                    ChatApplication.instance.startMqttService(true);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts sent by
     * other apps are not delivered to it. Earlier versions use the plain overload, which has no
     * such flag.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Leaving the screen while a search is running sends a request built from the same base URL
     * plus CipherClient.cturld(). Leaving also restores the idle views and cancels any pending
     * delayed ad and its dialog.
     */
    @Override
    public void onPause() {
        if (adBanner != null)
            adBanner.pause();
        super.onPause();
        if (isSearching) {
            try {
                url = StringCipher.decryptString(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.cturld();
                PartnerSearchRetryRequest jsonObjReq = new PartnerSearchRetryRequest(Chatto_Partner_Search.this, Request.Method.GET, url, null, new PartnerSearchResponseListener(Chatto_Partner_Search.this), new PartnerSearchErrorListener(Chatto_Partner_Search.this));
                CommonHelpers.getRequestQueue(Chatto_Partner_Search.this).add(jsonObjReq);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        txtSearching.setVisibility(View.GONE);
        btnSearch.setVisibility(View.VISIBLE);
        laySearching.setVisibility(View.GONE);
        infoText.setVisibility(View.INVISIBLE);

        // Removing the runnable stops the interstitial from appearing after the user has left, and
        // leaves "adshownpref" unchanged.
        if (handler != null)
            if (showAdRunnable != null)
                handler.removeCallbacks(showAdRunnable);

        if (loader != null)
            loader.dismiss();
    }

    /**
     * Resumes the AdMob banner, then counts resumes in the preference under
     * CipherClient.checknum() to decide when to query the blocked status.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adBanner != null)
            adBanner.resume();

        // every fifth resume the blocked status is refreshed from the server
        int checkNum = 0;
        // Trace from 0: resumes one to five each raise the count by one and return, reaching 5.
        // The sixth resume sends the request and resets the count to 0.
        if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(CipherClient.checknum(), 0) >= 5) {
            try {
                url = StringCipher.decryptString(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.iub2();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A plain JsonObjectRequest is used here, with CipherClient.iub2() appended to the
            // decrypted base URL.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url,
                    null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    boolean isBlocked = false;

                    try {
                        // The response's "error" boolean is saved as the blocked flag read by the
                        // search click. A missing key throws JSONException and leaves the stored
                        // flag unchanged.
                        isBlocked = response.getBoolean("error");
                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.blckedcheck(), isBlocked).apply();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                // Network errors are ignored, so the previous blocked flag stays in effect.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // The server identifies the device by the "uuid" header taken from
                    // ChatApplication.uniqueId.
                    params.put("uuid", ChatApplication.uniqueId);
                    return params;
                }
            };
            CommonHelpers.getRequestQueue(Chatto_Partner_Search.this).add(jsonObjReq);
        } else {
            checkNum = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(CipherClient.checknum(), 0);
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.checknum(), (checkNum + 1)).apply();
            return;
        }
        // The counter is reset as soon as the request is queued, whatever its response.
        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.checknum(), 0).apply();
    }

    /**
     * Publishes an "ack" JSON message (keys c, uuid, nm, ctr, gndr) to the topic toId and returns
     * its text. Because mesg is assigned before publish, a publish failure still returns the JSON.
     * Only a failure while building the JSON returns the empty string.
     */
    public String sendAcknowledge(String toId) {
        ChatApplication.userName = AppUtils.getStringPreference(getApplicationContext(), "nm",
                "" );
        ChatApplication.gender = AppUtils.getStringPreference(getApplicationContext(), "gndr",
                "1" );
        ChatApplication.country = AppUtils.getStringPreference(getApplicationContext(), "ctr",
                "" );


        String mesg = "";
        try {
            JSONObject m = new JSONObject();
            m.put("c", "ack");
            m.put("uuid", ChatApplication.uniqueId);
            m.put("nm", ChatApplication.userName);
            m.put("ctr", ChatApplication.country);
            m.put("gndr", ChatApplication.gender);
            mesg = m.toString();
            ChatMQTTService.publish(toId, mesg, 1, false);
            return mesg;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mesg;
    }

    /**
     * Same as sendAcknowledge but with "c" set to "new". Profile fields are reloaded from
     * preferences first, so changes made elsewhere are included.
     */
    public String sendConnectRequest(String toId) {
        ChatApplication.userName = AppUtils.getStringPreference(getApplicationContext(), "nm",
                "" );
        ChatApplication.gender = AppUtils.getStringPreference(getApplicationContext(), "gndr",
                "1" );
        ChatApplication.country = AppUtils.getStringPreference(getApplicationContext(), "ctr",
                "" );

        String mesg = "";
        try {
            JSONObject m = new JSONObject();
            m.put("c", "new");
            m.put("uuid", ChatApplication.uniqueId);
            m.put("nm", ChatApplication.userName);
            m.put("ctr", ChatApplication.country);
            m.put("gndr", ChatApplication.gender);
            mesg = m.toString();
            ChatMQTTService.publish(toId, mesg, 1, false);
            return mesg;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mesg;
    }

    /**
     * Releases both banners and the com.facebook.ads interstitial, unregisters ConnectionReceiver
     * and cancels any pending delayed ad.
     */
    @Override
    public void onDestroy() {
        if (adBanner != null)
            adBanner.destroy();
        if (bannerAd != null)
            bannerAd.destroy();
        if (fanInterstitial != null)
            fanInterstitial.destroy();
        super.onDestroy();
        unregisterReceiver(connectionReceiver);

        if (handler != null)
            if (showAdRunnable != null)
                handler.removeCallbacks(showAdRunnable);

        if (loader != null)
            loader.dismiss();
    }

    /**
     * Both actions carry a JSON "data" extra describing the partner and lead to the same steps:
     * store the partner, create their message table, open the chat. Only "CONNECTION_ESTABLISH"
     * replies with sendAcknowledge.
     */
    public class ConnectionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("CONNECTION_ESTABLISH")) {

                Bundle data = intent.getExtras();
                // Intents without extras or without a "data" key are ignored.
                if (data == null)
                    return;

                String payload = null;
                if (data.containsKey("data")) {
                    payload = data.getString("data");
                } else {
                    return;
                }

                try {
                    // The payload must contain uuid, nm, ctr and gndr. A missing key throws, the
                    // catch below prints it, and nothing is stored or opened.
                    JSONObject m = new JSONObject(payload);

                    String partnerId, partnerName, partnerCountry, partnerGender;
                    partnerId = m.get("uuid").toString();
                    partnerName = m.get("nm").toString();

                    partnerCountry = m.get("ctr").toString();

                    partnerGender = m.get("gndr").toString();

                    String time = String.valueOf(System.currentTimeMillis());
                    ChatDatabaseHelper dbHelper = new ChatDatabaseHelper(context);
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("fuuid", partnerId);
                    values.put("fname", partnerName);
                    values.put("fgender", partnerGender);
                    values.put("fcountry", partnerCountry);
                    values.put("time", time);
                    values.put("message", "");

                    // Delete-then-insert keeps one row per partner uuid, with time reset to now
                    // and message emptied.
                    db.delete("users", "fuuid = ?", new String[]{partnerId});
                    db.insert("users", null, values);
                    db.close();
                    dbHelper.close();
                    // The acknowledgement goes out after the partner row is stored and before the
                    // message table is created.
                    sendAcknowledge(partnerId);
                    ChatDatabaseHelper cdh = new ChatDatabaseHelper(Chatto_Partner_Search.this.getApplicationContext());
                    SQLiteDatabase messDb = cdh.getWritableDatabase();
                    // Each partner gets its own table named "user" plus their uuid, e.g. uuid
                    // "ab12" gives "userab12". Any double quotes are doubled so the name stays one
                    // quoted identifier.
                    String TABLE_NM = "user" + partnerId;
                    messDb.execSQL("CREATE TABLE IF NOT EXISTS \"" + TABLE_NM.replace("\"", "\"\"")
                            + "\" (id INTEGER PRIMARY KEY,type INTEGER,message TEXT,time TEXT,delivery INTEGER,isread INTEGER DEFAULT 0)");
                    messDb.close();
                    cdh.close();
                    // Cleared before startActivity: onPause runs as the chat screen opens, and
                    // must not then send the retry request.
                    isSearching = false;
                    Intent in = new Intent(Chatto_Partner_Search.this, Activity_MainChatScreen.class);
                    in.putExtra("uuid", partnerId);
                    in.putExtra("nm", partnerName);
                    in.putExtra("ctr", partnerCountry);
                    in.putExtra("gndr", partnerGender);
                    startActivity(in);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (intent.getAction().equals("CONNECTION_ACKNOWLEDGE")) {

                Bundle data = intent.getExtras();
                if (data == null)
                    return;

                String payload = null;
                if (data.containsKey("data")) {
                    payload = data.getString("data");
                } else {
                    return;
                }

                try {
                    JSONObject m = new JSONObject(payload);

                    String partnerId, partnerName, partnerCountry, partnerGender;
                    partnerId = m.get("uuid").toString();
                    partnerName = m.get("nm").toString();

                    partnerCountry = m.get("ctr").toString();

                    partnerGender = m.get("gndr").toString();

                    String time = String.valueOf(System.currentTimeMillis());
                    ChatDatabaseHelper dbHelper = new ChatDatabaseHelper(context);
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("fuuid", partnerId);
                    values.put("fname", partnerName);
                    values.put("fgender", partnerGender);
                    values.put("fcountry", partnerCountry);
                    values.put("time", time);
                    values.put("message", "");

                    db.delete("users", "fuuid = ?", new String[]{partnerId});
                    db.insert("users", null, values);
                    db.close();
                    dbHelper.close();
                    ChatDatabaseHelper cdh = new ChatDatabaseHelper(Chatto_Partner_Search.this.getApplicationContext());
                    SQLiteDatabase messDb = cdh.getWritableDatabase();
                    String TABLE_NM = "user" + partnerId;
                    messDb.execSQL("CREATE TABLE IF NOT EXISTS \"" + TABLE_NM.replace("\"", "\"\"")
                            + "\" (id INTEGER PRIMARY KEY,type INTEGER,message TEXT,time TEXT,delivery INTEGER,isread INTEGER DEFAULT 0)");
                    messDb.close();
                    cdh.close();
                    isSearching = false;
                    Intent in = new Intent(Chatto_Partner_Search.this, Activity_MainChatScreen.class);
                    in.putExtra("uuid", partnerId);
                    in.putExtra("nm", partnerName);
                    in.putExtra("ctr", partnerCountry);
                    in.putExtra("gndr", partnerGender);
                    startActivity(in);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
