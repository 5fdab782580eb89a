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

import com.amazonaws.mobileconnectors.s3.transferutility.TransferThreadPool;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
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

import d.b.b.q;
import d.b.b.u;
import d.e.b.b.a.e_2;
import d.e.b.b.a.f_2;
import d.e.b.b.a.l_2;

import java.util.HashMap;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;

public class Chatto_Partner_Search extends c.b.k.h_2 {
    public LinearLayout adContainer;
    public AdView bannerAd;
    public d.e.b.b.a.h_2 adBanner;
    public Handler handler;
    public Runnable showAdRunnable;
    public SharedPreferences prefs = null;
    public SharedPreferences.Editor prefsEditor;
    public com.facebook.ads.InterstitialAd interinosdad;
    public l_2 adx_interstitial;
    public LinearLayout btnSearch;
    public TextView txtSearching;
    public TextView infoText;
    public FrameLayout laySearching;
    public ConnectionReceiver connectionReceiver;
    public String url;
    public boolean isSearching = false;
    public UserPreparationDialog.UserPreparationDialogBuilder loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chatto_partner_search);

        btnSearch = (LinearLayout) findViewById(R.id.searchbutt);
        txtSearching = (TextView) findViewById(R.id.searching);
        laySearching = (FrameLayout) findViewById(R.id.searchinglay);
        infoText = (TextView) findViewById(R.id.info);

        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putBoolean("adshownpref", false);
        prefsEditor.apply();

        ChatApplication.userName = d.e.d.p.h_2.A(getApplicationContext(), "nm",
                "" );
        ChatApplication.gender = d.e.d.p.h_2.A(getApplicationContext(), "gndr",
                "1" );
        ChatApplication.country = d.e.d.p.h_2.A(getApplicationContext(), "ctr",
                "" );

        //banner ad
        adContainer = (LinearLayout) findViewById(R.id.fabbancontainer);

        //interstitial ad
        TransferThreadPool.L(this);
        adx_interstitial = new l_2(this);
        adx_interstitial.d(getResources().getString(R.string.adx_int_id));
        adx_interstitial.c(new d.e.b.b.a.c_2() {
            @Override
            public void l() {
                e_2 adRequest = new e_2(new e_2.a_2());
                adx_interstitial.b(adRequest);
            }
        });
        //check if facebook to be shown
        if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.isfanint(), true)) {
            interinosdad = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fanintid));
            interinosdad.loadAd();
            interinosdad.setAdListener(new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    e_2 adRequest = new e_2(new e_2.a_2());
                    adx_interstitial.b(adRequest);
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
            e_2 adRequest = new e_2(new e_2.a_2());
            adx_interstitial.b(adRequest);
        }
        adContainer.post(new Runnable() {
            @Override
            public void run() {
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
                    if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(CipherClient.adaptivebannerheight(), 0) != 0) {
                        adContainer.setMinimumHeight(getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(CipherClient.adaptivebannerheight(), 0));
                        adBanner = new d.e.b.b.a.h_2(Chatto_Partner_Search.this);
                        adBanner.setAdUnitId(getResources().getString(R.string.adx_ban_id));
                        adContainer.removeAllViews();
                        adContainer.addView(adBanner);
                        // adaptive banner width: the container's width, or the screen width before layout
                        DisplayMetrics outMetrics = d.b.a.a.a_2.E(getWindowManager().getDefaultDisplay());
                        float density = outMetrics.density;
                        float adWidthPixels = adContainer.getWidth();
                        if (adWidthPixels == 0f) {
                            adWidthPixels = outMetrics.widthPixels;
                        }
                        int adWidth = (int) (adWidthPixels / density);
                        f_2 adSize = f_2.a(Chatto_Partner_Search.this, adWidth);
                        adBanner.setAdSize(adSize);
                        e_2 adRequest = new e_2(new e_2.a_2());
                        adBanner.b(adRequest);
                    }
                }
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!d.e.d.p.h_2.E(Chatto_Partner_Search.this)) {
                    return;
                }
                if (ChatMQTTService.mqttClient == null || !ChatMQTTService.mqttClient.d()) {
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
                        if (interinosdad != null && interinosdad.isAdLoaded()) {
                            loader = new UserPreparationDialog.UserPreparationDialogBuilder(Chatto_Partner_Search.this);
                            loader.cancelable = false;
                            loader.show();

                            handler = new Handler();
                            showAdRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (loader != null)
                                        loader.dismiss();
                                    interinosdad.show();
                                    interinosdad.setAdListener(new InterstitialAdListener() {
                                        @Override
                                        public void onInterstitialDisplayed(Ad ad) {

                                        }

                                        @Override
                                        public void onInterstitialDismissed(Ad ad) {
                                            interinosdad.loadAd();
                                        }

                                        @Override
                                        public void onError(Ad ad, AdError adError) {
                                            e_2 adRequest = new e_2(new e_2.a_2());
                                            adx_interstitial.b(adRequest);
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
                                    prefsEditor.putBoolean("adshownpref", true);
                                    prefsEditor.commit();
                                }
                            };
                            handler.postDelayed(showAdRunnable, 2000);
                            return;
                        } else if (adx_interstitial != null && adx_interstitial.a()) {
                            adx_interstitial.f();
                            prefsEditor.putBoolean("adshownpref", true);
                            prefsEditor.commit();
                            return;
                        }
                    } else {
                        //adx policy
                        if (adx_interstitial != null && adx_interstitial.a()) {
                            adx_interstitial.f();
                            prefsEditor.putBoolean("adshownpref", true);
                            prefsEditor.commit();
                            return;
                        }
                    }
                } else {
                    prefsEditor.putBoolean("adshownpref", false);
                    prefsEditor.commit();
                }

                if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.blckedcheck(), false)) {
                    MainApplication.instance.showMessageDialog(Chatto_Partner_Search.this,
                            getResources().getString(R.string.violation_title),
                            getResources().getString(R.string.violation_description));
                }
                else {

                    txtSearching.setVisibility(View.VISIBLE);
                    btnSearch.setVisibility(View.GONE);
                    laySearching.setVisibility(View.VISIBLE);

                    try {
                        url = StringCipher.decryptString(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.cturlg();
                        PartnerSearchRequest jsonObjReq = new PartnerSearchRequest(Chatto_Partner_Search.this, 0, url, null, new PartnerSearchResponseHandler(Chatto_Partner_Search.this), new PartnerSearchErrorHandler(Chatto_Partner_Search.this));
                        TransferThreadPool.R(Chatto_Partner_Search.this).a(jsonObjReq);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        connectionReceiver = new ConnectionReceiver();
        registerAppReceiver(connectionReceiver, new IntentFilter("CONNECTION_ESTABLISH"));
        registerAppReceiver(connectionReceiver, new IntentFilter("CONNECTION_ACKNOWLEDGE"));

        if (d.e.d.p.h_2.E(Chatto_Partner_Search.this)) {
            if (ChatMQTTService.mqttClient == null || !ChatMQTTService.mqttClient.d()) {
                try {
                    ChatApplication.instance.startMqttService(true);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onPause() {
        if (adBanner != null)
            adBanner.c();
        super.onPause();
        if (isSearching) {
            try {
                url = StringCipher.decryptString(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.cturld();
                PartnerSearchRetryRequest jsonObjReq = new PartnerSearchRetryRequest(Chatto_Partner_Search.this, 0, url, null, new PartnerSearchResponseListener(Chatto_Partner_Search.this), new PartnerSearchErrorListener(Chatto_Partner_Search.this));
                TransferThreadPool.R(Chatto_Partner_Search.this).a(jsonObjReq);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        txtSearching.setVisibility(View.GONE);
        btnSearch.setVisibility(View.VISIBLE);
        laySearching.setVisibility(View.GONE);
        infoText.setVisibility(View.INVISIBLE);

        if (handler != null)
            if (showAdRunnable != null)
                handler.removeCallbacks(showAdRunnable);

        if (loader != null)
            loader.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adBanner != null)
            adBanner.d();

        // every fifth resume the blocked status is refreshed from the server
        int wait_dialog_flag = 0;
        if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(CipherClient.checknum(), 0) >= 5) {
            try {
                url = StringCipher.decryptString(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.iub2();
            } catch (Exception e) {
                e.printStackTrace();
            }
            d.b.b.w.h_2 jsonObjReq = new d.b.b.w.h_2(0, url,
                    null, new q.b_2() {

                @Override
                public void a(Object o) {
                    k.a.c_2 response = (k.a.c_2) o;
                    boolean blckstatus = false;

                    try {
                        blckstatus = response.b("error");
                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.blckedcheck(), blckstatus).apply();
                    } catch (k.a.b_2 e) {
                        e.printStackTrace();
                    }
                }
            }, new q.a_2() {

                @Override
                public void a(u error) {
                }
            }) {
                @Override
                public Map<String, String> h() throws d.b.b.a_2 {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("uuid", ChatApplication.uniqueId);
                    return params;
                }
            };
            TransferThreadPool.R(Chatto_Partner_Search.this).a(jsonObjReq);
        } else {
            wait_dialog_flag = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(CipherClient.checknum(), 0);
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.checknum(), (wait_dialog_flag + 1)).apply();
            return;
        }
        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.checknum(), 0).apply();
    }

    public String sendAcknowledge(String toId) {
        ChatApplication.userName = d.e.d.p.h_2.A(getApplicationContext(), "nm",
                "" );
        ChatApplication.gender = d.e.d.p.h_2.A(getApplicationContext(), "gndr",
                "1" );
        ChatApplication.country = d.e.d.p.h_2.A(getApplicationContext(), "ctr",
                "" );


        String mesg = "";
        try {
            k.a.c_2 m = new k.a.c_2();
            String c2;

            c2 = "ack";
            m.y("c", c2);
            m.y("uuid", ChatApplication.uniqueId);
            m.y("nm", ChatApplication.userName);
            m.y("ctr", ChatApplication.country);
            m.y("gndr", ChatApplication.gender);
            mesg = m.toString();
            com.mivavan.chatwithstrangers.livevideochat.chattopeople.ChatMQTTService.publish(toId, mesg, 1, false);
            return mesg;
        } catch (k.a.b_2 e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mesg;
    }

    public String sendConnectRequest(String toId) {
        ChatApplication.userName = d.e.d.p.h_2.A(getApplicationContext(), "nm",
                "" );
        ChatApplication.gender = d.e.d.p.h_2.A(getApplicationContext(), "gndr",
                "1" );
        ChatApplication.country = d.e.d.p.h_2.A(getApplicationContext(), "ctr",
                "" );

        String mesg = "";
        try {
            k.a.c_2 m = new k.a.c_2();
            String c2;

            c2 = "new";
            m.y("c", c2);
            m.y("uuid", ChatApplication.uniqueId);
            m.y("nm", ChatApplication.userName);
            m.y("ctr", ChatApplication.country);
            m.y("gndr", ChatApplication.gender);
            mesg = m.toString();
            com.mivavan.chatwithstrangers.livevideochat.chattopeople.ChatMQTTService.publish(toId, mesg, 1, false);
            return mesg;
        } catch (k.a.b_2 e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mesg;
    }

    @Override
    public void onDestroy() {
        if (adBanner != null)
            adBanner.a();
        super.onDestroy();
        unregisterReceiver(connectionReceiver);

        if (handler != null)
            if (showAdRunnable != null)
                handler.removeCallbacks(showAdRunnable);

        if (loader != null)
            loader.dismiss();
    }

    public class ConnectionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("CONNECTION_ESTABLISH")) {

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
                    k.a.c_2 m = new k.a.c_2(payload);

                    String fid, fn, fc, fgdr;
                    fid = m.a("uuid").toString();
                    fn = m.a("nm").toString();

                    fc = m.a("ctr").toString();

                    fgdr = m.a("gndr").toString();

                    long nowtm = System.currentTimeMillis();
                    long ctm = nowtm;
                    String time = String.valueOf(ctm);
                    ChatDatabaseHelper dbHelper = new ChatDatabaseHelper(context);
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("fuuid", fid);
                    values.put("fname", fn);
                    values.put("fgender", fgdr);
                    values.put("fcountry", fc);
                    values.put("time", time);
                    values.put("message", "");

                    db.delete("users", "fuuid = ?", new String[]{fid});
                    db.insert("users", null, values);
                    db.close();
                    dbHelper.close();
                    sendAcknowledge(fid);
                    ChatDatabaseHelper cdh = new ChatDatabaseHelper(Chatto_Partner_Search.this.getApplicationContext());
                    SQLiteDatabase messDb = cdh.getWritableDatabase();
                    String TABLE_NM = "user" + fid;
                    messDb.execSQL("CREATE TABLE IF NOT EXISTS \"" + TABLE_NM.replace("\"", "\"\"")
                            + "\" (id INTEGER PRIMARY KEY,type INTEGER,message TEXT,time TEXT,delivery INTEGER,isread INTEGER DEFAULT 0)");
                    messDb.close();
                    cdh.close();
                    isSearching = false;
                    Intent in = new Intent(Chatto_Partner_Search.this, Activity_MainChatScreen.class);
                    in.putExtra("uuid", fid);
                    in.putExtra("nm", fn);
                    in.putExtra("ctr", fc);
                    in.putExtra("gndr", fgdr);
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
                    k.a.c_2 m = new k.a.c_2(payload);

                    String fid, fn, fc, fgdr;
                    fid = m.a("uuid").toString();
                    fn = m.a("nm").toString();

                    fc = m.a("ctr").toString();

                    fgdr = m.a("gndr").toString();

                    long nowtm = System.currentTimeMillis();
                    long ctm = nowtm;
                    String time = String.valueOf(ctm);
                    ChatDatabaseHelper dbHelper = new ChatDatabaseHelper(context);
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("fuuid", fid);
                    values.put("fname", fn);
                    values.put("fgender", fgdr);
                    values.put("fcountry", fc);
                    values.put("time", time);
                    values.put("message", "");

                    db.delete("users", "fuuid = ?", new String[]{fid});
                    db.insert("users", null, values);
                    db.close();
                    dbHelper.close();
                    ChatDatabaseHelper cdh = new ChatDatabaseHelper(Chatto_Partner_Search.this.getApplicationContext());
                    SQLiteDatabase messDb = cdh.getWritableDatabase();
                    String TABLE_NM = "user" + fid;
                    messDb.execSQL("CREATE TABLE IF NOT EXISTS \"" + TABLE_NM.replace("\"", "\"\"")
                            + "\" (id INTEGER PRIMARY KEY,type INTEGER,message TEXT,time TEXT,delivery INTEGER,isread INTEGER DEFAULT 0)");
                    messDb.close();
                    cdh.close();
                    isSearching = false;
                    Intent in = new Intent(Chatto_Partner_Search.this, Activity_MainChatScreen.class);
                    in.putExtra("uuid", fid);
                    in.putExtra("nm", fn);
                    in.putExtra("ctr", fc);
                    in.putExtra("gndr", fgdr);
                    startActivity(in);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
