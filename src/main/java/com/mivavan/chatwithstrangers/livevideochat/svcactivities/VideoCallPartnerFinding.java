/*
 * Runs the partner-search screen. It loads one banner, keeps an interstitial ready, and on each
 * tap of the search button either shows an interstitial or starts a search. The "adshownpref"
 * preference makes taps alternate: a tap that shows an ad sets it, and the next tap clears it and
 * searches. A search first checks a stored blocked flag. It then connects the signaling socket if
 * needed, polling it every 500 ms, and calls findPartner, which queues a Volley GET. onResume
 * refreshes the blocked flag on every sixth resume, and startCall hands the matched session to
 * MainLVCallingActivity.
 */
package com.mivavan.chatwithstrangers.livevideochat.svcactivities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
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
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.mivavan.chatwithstrangers.livevideochat.R;
import com.mivavan.chatwithstrangers.livevideochat.mainapplication.MainApplication;

import app.call.listener.FindPartnerErrorListener;
import app.call.listener.FindPartnerRequest;
import app.call.listener.FindPartnerResponseListener;
import app.call.listener.PausedSearchErrorListener;
import app.call.listener.PausedSearchRequest;
import app.call.listener.PausedSearchResponseListener;
import app.chat.ui.ChatApplication;
import app.ui.dialog.UserCreatingDialog;
import app.ui.dialog.UserPreparationDialog;
import app.listener.PartnerFindingListener;
import app.net.CallSignalingClient;
import app.net.StringCipher;
import io.socket.client.Socket;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;

/**
 * Acts as CallSignalingClient's partnerFindingListener; it registers in onCreate and again before
 * each socket connect, and unregisters in onDestroy only if it is still the registered one.
 */
public class VideoCallPartnerFinding extends AppCompatActivity implements PartnerFindingListener {
    /**
     * Shown while the socket connects; it is made non-cancelable so the poll loop alone decides
     * when it closes.
     */
    public UserCreatingDialog.UserCreatingDialogBuilder loadingDialog;
    public LinearLayout searchButton;

    public TextView searchingText;
    public FrameLayout searchingLayout;
    public SharedPreferences prefs = null;
    /**
     * One shared editor for this activity; the click handler uses commit so the "adshownpref"
     * toggle is written before the next tap reads it.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * Replaced in onCreate by the "self_username" extra, which is null if the extra is absent; it
     * is passed to connectSocket.
     */
    public String selfUsername = " ";
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Counts socket-connect polls, starting at 1 and reset to 1 on success or give-up. With
     * maxRetries 6, checks run at 500, 1000, …, 3000 ms, and the sixth failed check gives up,
     * about 3 s after the tap.
     */
    public int retryCount = 1;
    public int maxRetries = 6;//polling times
    public Handler pollHandler;
    public Runnable pollRunnable;
    public InterstitialAd fanInterstitialAd;
    /**
     * Cleared by startCall; while true, onPause sends the paused-search request.
     */
    public boolean isCallPending = false;
    public LinearLayout bannerContainer;
    public com.google.android.gms.ads.AdView adMobBannerView;
    public AdView fanBannerView;
    public UserPreparationDialog.UserPreparationDialogBuilder adWaitDialog;
    /**
     * Delays the fan interstitial by 2000 ms behind adWaitDialog; onPause and onDestroy remove the
     * pending runnable so it cannot fire after the screen is left.
     */
    public Handler adDelayHandler;
    public Runnable adDelayRunnable;

    /**
     * Rebuilt before each request from the decrypted base stored under CipherClient.livetalk(), or
     * CipherClient.ip() when none is stored, plus a per-request suffix.
     */
    public String requestUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videocallpartner);

        prefs = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Reset on every creation so the first tap on a fresh screen tries to show an ad before
        // searching.
        prefsEditor.putBoolean("adshownpref", false);
        prefsEditor.apply();

        searchingLayout = findViewById(R.id.searchinglay);
        searchButton = findViewById(R.id.searchbutt);
        searchingText = findViewById(R.id.searching);
        // Socket events about the search are delivered to this activity from here on.
        CallSignalingClient.getInstance().partnerFindingListener = this;
        loadingDialog = new UserCreatingDialog.UserCreatingDialogBuilder(this);
        loadingDialog.cancelable = false;

        bannerContainer = findViewById(R.id.fabbancontainer);
        CommonHelpers.initializeAds(this);
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);

        adMobInterstitial.setAdUnitId(getResources().getString(R.string.adx_int_id));
        // Reloads after each close so a later tap finds the interstitial ready.
        adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                adMobInterstitial.loadAd(new AdRequest.Builder().build());

            }
        });
        // The flag under CipherClient.isfanint() defaults to true. When it is true the fan
        // interstitial is loaded, and adMobInterstitial is loaded only as a fallback on error;
        // otherwise adMobInterstitial is loaded at once.
        if (getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean(CipherClient.isfanint(), true)) {
            fanInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.fanintid));
            fanInterstitialAd.loadAd();
            fanInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Fallback load so the click handler's adMobInterstitial branch has an ad to
                    // show.
                    adMobInterstitial.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }


                @Override
                public void onLoggingImpression(Ad ad) {

                }


                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }
            });
        } else {
            adMobInterstitial.loadAd(new AdRequest.Builder().build());
        }


        //banner load
        bannerContainer.post(new Runnable() {
            @Override
            public void run() {

                // Posted to bannerContainer, so this runs after the layout pass and getWidth below
                // is normally measured. The fan banner is used when the CipherClient.isfanbanner()
                // flag, default true, is set.
                if (getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean(CipherClient.isfanbanner(), true)) {
                    fanBannerView = new AdView(VideoCallPartnerFinding.this, getResources().getString(R.string.fanbanid), AdSize.BANNER_HEIGHT_90);
                    fanBannerView.loadAd();
                    fanBannerView.setAdListener(new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }


                        @Override
                        public void onAdLoaded(Ad ad) {

                            // The container is filled only once the ad has loaded, replacing any
                            // earlier view.
                            bannerContainer.removeAllViews();
                            bannerContainer.addView(fanBannerView);

                        }


                        @Override
                        public void onAdClicked(Ad ad) {

                        }


                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }

                    });
                } else {
                    // The adMob banner is built only when a non-zero adaptive height is stored;
                    // that height reserves the container's minimum height before the ad arrives.
                    if (getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt(CipherClient.adaptivebannerheight(), 0) != 0) {
                        bannerContainer.setMinimumHeight(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt(CipherClient.adaptivebannerheight(), 0));

                        adMobBannerView = new com.google.android.gms.ads.AdView(VideoCallPartnerFinding.this);

                        adMobBannerView.setAdUnitId(getResources().getString(R.string.adx_ban_id));
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(adMobBannerView);
                        // Determine the ad size.

                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        final float density = displayMetrics.density;
                        // Width is converted from pixels to dp, for example 1080 px at density
                        // 2.75 gives 392 dp. A zero width, from an unmeasured container, falls
                        // back to the screen width.
                        float widthPixels = bannerContainer.getWidth();
                        if (widthPixels == 0) {
                            widthPixels = displayMetrics.widthPixels;
                        }
                        final int adWidth = (int) (widthPixels / density);
                        // The adaptive size is the anchored banner size for the current
                        // orientation at that dp width.
                        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(VideoCallPartnerFinding.this, adWidth);
                        adMobBannerView.setAdSize(adSize);

                        AdRequest adRequest = new AdRequest.Builder().build();
                        adMobBannerView.loadAd(adRequest);
                    }
                }


            }
        });

        TextView termstv = findViewById(R.id.linksdsn);
        termstv.setMovementMethod(LinkMovementMethod.getInstance());
        // The cast expects the layout text to carry spans, since the links come from the string
        // resource.
        Spanned sp = (Spanned) termstv.getText();

        // Ignores the clicked URL: every link in the terms text opens TermsActivity.
        Activity_VideoCallPartner.CallbackUrlSpan.OnUrlClickListener listener = new Activity_VideoCallPartner.CallbackUrlSpan.OnUrlClickListener() {
            @Override
            public void onUrlClicked(String url) {
                startActivity(new Intent(VideoCallPartnerFinding.this, TermsActivity.class));
            }
        };

        // Each URLSpan is swapped for a CallbackUrlSpan over the same range with the same flags,
        // so the visible links stay the same but taps go to the listener instead of the URL.
        SpannableString buffer = new SpannableString(sp);
        URLSpan[] spans = buffer.getSpans(0, buffer.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = buffer.getSpanStart(span);
            int end = buffer.getSpanEnd(span);
            int flags = buffer.getSpanFlags(span);
            buffer.removeSpan(span);
            buffer.setSpan(new Activity_VideoCallPartner.CallbackUrlSpan(span.getURL(), listener), start, end, flags);
        }
        termstv.setText(buffer);


        try {
            // getStringExtra returns null rather than throwing when the extra is missing, so
            // selfUsername can become null here.
            selfUsername = getIntent().getStringExtra("self_username");
        } catch (Exception e) {
            e.printStackTrace();
        }

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //starting search intent with loading
                if (prefs.getBoolean("adshownpref", false)) {
                    // An ad was shown on the previous tap, so the flag is cleared and this tap
                    // goes straight on to the blocked check and the search.
                    prefsEditor.putBoolean("adshownpref", false);
                    prefsEditor.commit();

                } else {
                    // Picks the interstitial network by the same flag used in onCreate. If the
                    // chosen ad is not loaded, control falls through to the search without an ad
                    // and the flag stays false.
                    if (getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean(CipherClient.isfanint(), true)) {
                        if (fanInterstitialAd != null && fanInterstitialAd.isAdLoaded()) {
                            //show fan interstitial ad
                            adWaitDialog = new UserPreparationDialog.UserPreparationDialogBuilder(VideoCallPartnerFinding.this);
                            // The wait dialog covers the 2-second pause before the fan
                            // interstitial appears.
                            adWaitDialog.cancelable = false;
                            adWaitDialog.show();
                            adDelayHandler = new Handler();
                            adDelayRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (adWaitDialog != null) {
                                        adWaitDialog.dismiss();
                                    }
                                    // Shows the ad, then replaces its listener. Dismissal reloads
                                    // the fan ad for the next round, and an error loads
                                    // adMobInterstitial instead.
                                    fanInterstitialAd.show();
                                    fanInterstitialAd.setAdListener(new InterstitialAdListener() {
                                        @Override
                                        public void onAdLoaded(Ad ad) {

                                        }

                                        @Override
                                        public void onError(Ad ad, AdError adError) {
                                            adMobInterstitial.loadAd(new AdRequest.Builder().build());
                                        }

                                        @Override
                                        public void onInterstitialDismissed(Ad ad) {
                                            fanInterstitialAd.loadAd();
                                        }


                                        @Override
                                        public void onInterstitialDisplayed(Ad ad) {

                                        }


                                        @Override
                                        public void onLoggingImpression(Ad ad) {

                                        }

                                        @Override
                                        public void onAdClicked(Ad ad) {

                                        }
                                    });
                                    // Set inside the delayed runnable, so the flag is written only
                                    // if the ad was actually shown. A pause that cancels the
                                    // runnable leaves the flag false.
                                    prefsEditor.putBoolean("adshownpref", true);
                                    prefsEditor.commit();
                                }
                            };
                            adDelayHandler.postDelayed(adDelayRunnable, 2000);
                            // This tap ends with the ad; the user must tap again to search.
                            return;
                        } else {
                            //show admobInterstitial ad
                            if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                                // Shows the loaded adMob ad and records it, so the next tap
                                // searches.
                                adMobInterstitial.show();
                                prefsEditor.putBoolean("adshownpref", true);
                                prefsEditor.commit();
                                return;
                            }

                        }


                    } else {
                        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                            adMobInterstitial.show();
                            prefsEditor.putBoolean("adshownpref", true);
                            prefsEditor.commit();
                            return;
                        }
                    }
                }


                // The blocked flag is the one written by onResume's periodic check. When it is
                // set, a violation dialog is shown and no search starts.
                if (getSharedPreferences(VideoCallPartnerFinding.this.getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.blckedcheck(), false)) {
                    MainApplication.instance.showMessageDialog(VideoCallPartnerFinding.this, getResources().getString(R.string.violation_title), getResources().getString(R.string.violation_description));
                } else {

                    // With no socket, or a disconnected one, the code connects and polls.
                    // Otherwise it searches at once.
                    if (CallSignalingClient.getInstance().socket == null || !CallSignalingClient.getInstance().socket.connected()) {
                        loadingDialog.show();
                        // The returned socket is captured for the poll loop; a null return just
                        // counts as not connected on each poll.
                        final Socket pendingConnection = CallSignalingClient.getInstance().connectSocket(selfUsername, VideoCallPartnerFinding.this);
                        CallSignalingClient.getInstance().partnerFindingListener = VideoCallPartnerFinding.this;
                        pollHandler = new Handler();
                        pollRunnable = new Runnable() {
                            public void run() {
                                // Connected: the counter resets, the loading dialog closes, the
                                // screen switches to the searching state and the request is sent.
                                if (pendingConnection != null && pendingConnection.connected()) {
                                    retryCount = 1;
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                    searchingText.setVisibility(View.VISIBLE);
                                    searchButton.setVisibility(View.GONE);
                                    searchingLayout.setVisibility(View.VISIBLE);
                                    findPartner();
                                } else {
                                    // Not connected yet: the loop re-posts itself every 500 ms
                                    // until retryCount reaches maxRetries.
                                    if (retryCount < maxRetries) {
                                        ++retryCount;
                                        pollHandler.postDelayed(pollRunnable, 500);
                                    } else {
                                        retryCount = 1;
                                        // Clears any queued poll before giving up, so no further
                                        // check runs after the error dialog.
                                        if (pollHandler != null && pollRunnable != null) {
                                            pollHandler.removeCallbacks(pollRunnable);
                                        }
                                        if (loadingDialog != null) {
                                            loadingDialog.dismiss();
                                        }

                                        MainApplication.instance.showMessageDialog(VideoCallPartnerFinding.this, "Something went wrong!", "Please try again to get connected");
                                    }

                                }
                            }
                        };
                        // The first check runs 500 ms after the connect call, not immediately.
                        pollHandler.postDelayed(pollRunnable, 500);


                    } else {
                        // The socket is already connected, so the screen switches to searching
                        // without the loading dialog or polling.
                        searchingText.setVisibility(View.VISIBLE);
                        searchButton.setVisibility(View.GONE);
                        searchingLayout.setVisibility(View.VISIBLE);
                        findPartner();
                    }
                }

            }
        });

    }

    /**
     * Sends the search request only when the device reports a network connection. The response and
     * error listeners receive this activity so they can act on it, for example through startCall.
     */
    public void findPartner() {
        //api call
        if (MainApplication.instance.isNetworkConnected()) {

            try {
                // A failure while decrypting the base or queuing is only printed, and the screen
                // stays in the searching state.
                requestUrl = StringCipher.decryptString(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.ncurlg();
                CommonHelpers.getRequestQueue(VideoCallPartnerFinding.this).add(new FindPartnerRequest(VideoCallPartnerFinding.this, Request.Method.GET, requestUrl, null, new FindPartnerResponseListener(VideoCallPartnerFinding.this), new FindPartnerErrorListener(VideoCallPartnerFinding.this)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a network only this dialog is shown; no request is queued.
            MainApplication.instance.showMessageDialog(this, "Internet Requires!", "Internet requires to get connected..");
        }
    }


    @Override
    public void onPause() {
        // The adMob banner is paused before super.onPause, and resumed after super.onResume in
        // onResume.
        if (adMobBannerView != null) {
            adMobBannerView.pause();
        }
        super.onPause();
        // Cancels a pending delayed interstitial and closes its dialog so neither appears after
        // the screen is left.
        if (adDelayHandler != null && adDelayRunnable != null) {
            adDelayHandler.removeCallbacks(adDelayRunnable);
        }
        if (adWaitDialog != null) {
            adWaitDialog.dismiss();
        }
        // When a search is still pending as the screen is left, a GET to a different path is sent
        // through PausedSearchRequest.
        if (isCallPending) {
            try {
                requestUrl = StringCipher.decryptString(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.ncurld();
                CommonHelpers.getRequestQueue(VideoCallPartnerFinding.this).add(new PausedSearchRequest(VideoCallPartnerFinding.this, Request.Method.GET, requestUrl, null, new PausedSearchResponseListener(VideoCallPartnerFinding.this), new PausedSearchErrorListener(VideoCallPartnerFinding.this)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adMobBannerView != null) {
            adMobBannerView.resume();
        }

        // Every return to the screen shows the search button again, whatever state the screen was
        // left in.
        searchingText.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);
        searchingLayout.setVisibility(View.GONE);
        // Counter trace: starting from 0, resumes 1 to 5 raise it to 5, and resume 6 sees 5,
        // refreshes the blocked flag and resets it to 0. The refresh therefore runs on every sixth
        // resume.
        if (getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt(CipherClient.checknum(), 0) >= 5) {
            try {
                requestUrl = StringCipher.decryptString(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.iub2();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The request is queued even when the decrypt step above threw, using whatever
            // requestUrl already holds.
            CommonHelpers.getRequestQueue(VideoCallPartnerFinding.this).add(new JsonObjectRequest(Request.Method.GET, requestUrl, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // The response's boolean "error" field becomes the blocked flag that the
                        // click handler checks before searching.
                        boolean isBlocked = response.getBoolean("error");
                        getSharedPreferences(VideoCallPartnerFinding.this.getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.blckedcheck(), isBlocked).apply();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                // Failures are ignored, so the previously stored blocked flag stays in force.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
                // The only header sent is "uuid", set to ChatApplication.uniqueId.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("uuid", ChatApplication.uniqueId);
                    return params;
                }
            });


            // The reset happens as soon as the request is queued, not when it answers, so a failed
            // check waits another six resumes.
            getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putInt(CipherClient.checknum(), 0).apply();
        } else {
            // Read, add one and write back through a separate editor on the same preferences file.
            getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putInt(CipherClient.checknum(), getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt(CipherClient.checknum(), 0) + 1).apply();
        }


    }


    /**
     * Clearing isCallPending first stops the onPause that follows, as MainLVCallingActivity takes
     * over, from sending the paused-search request. The session JSON is passed as a string
     * alongside the boolean, under keys from CipherClient.
     */
    public final void startCall(JSONObject rtcjsn, boolean ivcall) {
        isCallPending = false;
        Intent callIntent = new Intent(this, MainLVCallingActivity.class);
        callIntent.putExtra(CipherClient.rtcjsn(), rtcjsn.toString());
        callIntent.putExtra(CipherClient.ivcall(), ivcall);
        startActivity(callIntent);

    }

    @Override
    public void onDestroy() {
        if (adMobBannerView != null) {
            adMobBannerView.destroy();
        }
        if (fanBannerView != null) {
            fanBannerView.destroy();
        }
        if (fanInterstitialAd != null) {
            fanInterstitialAd.destroy();
        }
        // Unregisters only when this instance is still the registered listener, so a newer
        // instance's registration is left in place.
        if (CallSignalingClient.getInstance().partnerFindingListener == this) {
            CallSignalingClient.getInstance().partnerFindingListener = null;
        }
        super.onDestroy();
        // Removes any delayed interstitial still queued, so it cannot run against a destroyed
        // activity.
        if (adDelayHandler != null && adDelayRunnable != null) {
            adDelayHandler.removeCallbacks(adDelayRunnable);
        }
        if (adWaitDialog != null) {
            adWaitDialog.dismiss();
        }
    }
}
