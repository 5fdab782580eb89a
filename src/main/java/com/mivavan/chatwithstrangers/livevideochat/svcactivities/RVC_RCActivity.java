/*
 * Serves as a home screen with two entries, video call and messages, each wrapped in interstitial
 * ads, plus a banner area. onCreate reads flags from the app's private SharedPreferences. One flag
 * shows a blocking StopToUseDialog; otherwise a stored server version above the installed
 * versionCode shows an UpdateDialog. Only when neither dialog shows are ads loaded and a GET
 * request sent whose reply is saved back to preferences. The click handlers share the
 * interstitial, loading-dialog and delayed-task fields with onPause and onDestroy, which cancel a
 * pending delayed show. The video entry also needs three runtime permissions, requested with code
 * 3 and rechecked in onRequestPermissionsResult.
 */
package com.mivavan.chatwithstrangers.livevideochat.svcactivities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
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
import com.mivavan.chatwithstrangers.livevideochat.chattopeople.Activity_ChatList;

import app.call.listener.BaseActivity;
import app.call.listener.CancelClickListener;
import app.call.listener.SettingsOpenClickListener;
import app.ui.dialog.UserPreparationDialog;
import app.chat.ui.ChatApplication;
import app.net.StringCipher;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;

public class RVC_RCActivity extends BaseActivity {
    /**
     * Receives whichever banner loads, FAN or adaptive; its contents are replaced with
     * removeAllViews before each add.
     */
    public LinearLayout bannerContainer;
    /**
     * Gate for ensurePermissions: the system dialog is requested only while this holds -1, its
     * initial value; any other value makes a missing permission just return false.
     */
    public int permissionAsked = -1;
    public AdView fanBanner;
    /**
     * Created only in the ads branch of onCreate, so it stays null while the stop or update dialog
     * is shown; the click handlers null-check it before showing.
     */
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public com.facebook.ads.InterstitialAd fanInterstitial;
    /**
     * Non-cancelable dialog shown during the 2000 ms wait before a FAN interstitial; onPause and
     * onDestroy dismiss it.
     */
    public UserPreparationDialog.UserPreparationDialogBuilder loadingIndicator;
    public com.google.android.gms.ads.AdView adaptiveBanner;
    public String url;
    /**
     * A handler and runnable pair holding the pending delayed interstitial show, kept as fields so
     * onPause and onDestroy can remove the callback before it fires.
     */
    public Handler delayHandler;
    public Runnable delayedShowTask;
    /**
     * Stays 1 if the package lookup fails, so then any stored server version above 1 triggers the
     * update dialog.
     */
    public int currentVersionCode = 1;

    /**
     * Returns true at once below API 23, where these permissions are granted at install time. On
     * newer systems all three must be granted; otherwise it may request them with code 3 and
     * returns false, so the caller abandons this click and the user must tap again after granting.
     */
    public static boolean ensurePermissions(RVC_RCActivity rvc_rcActivity, final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasAll = ContextCompat.checkSelfPermission(activity, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED;
            if (!hasAll) {
                if (rvc_rcActivity.permissionAsked == -1) {
                    // Request code 3 must match the check in onRequestPermissionsResult, which
                    // shows the settings prompt when something is still denied.
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_PHONE_STATE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, 3);
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rvc_rc);
        LinearLayout videoCallButton = findViewById(R.id.rvideocall);
        LinearLayout messagesButton = findViewById(R.id.rmessages);
        bannerContainer = findViewById(R.id.fabbancontainer);
        videoCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the video entry is gated on permissions; the messages entry below has no
                // such check.
                if (!ensurePermissions(RVC_RCActivity.this, RVC_RCActivity.this)) {
                    return;
                }
                SharedPreferences sharedPrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                // Missing preference defaults to true, so FAN interstitials are preferred unless
                // the flag is stored as false.
                boolean showFanInt = sharedPrefs.getBoolean(CipherClient.isfanint(), true);
                // FAN path only when the ad was created in onCreate and has finished loading;
                // otherwise the else branch navigates immediately.
                if (showFanInt && fanInterstitial != null && fanInterstitial.isAdLoaded()) {
                    // Show a brief loading dialog before the interstitial appears
                    loadingIndicator = new UserPreparationDialog.UserPreparationDialogBuilder(RVC_RCActivity.this);
                    loadingIndicator.cancelable = false;
                    loadingIndicator.show();

                    delayHandler = new Handler();
                    delayedShowTask = new Runnable() {
                        @Override
                        public void run() {
                            if (loadingIndicator != null) {
                                loadingIndicator.dismiss();
                            }

                            // The listener set next replaces the one attached in onCreate, so
                            // after this ad closes the dismiss callback both reloads the ad and
                            // continues to the next screen.
                            fanInterstitial.show();
                            fanInterstitial.setAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    fanInterstitial.loadAd();
                                    // Navigation happens only after the ad is closed; if the ad
                                    // errors instead, onError loads an AdMob ad and the user is
                                    // not moved on.
                                    UserAgeInfoActivity.launch(RVC_RCActivity.this);
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    adMobInterstitial.loadAd(new AdRequest.Builder().build());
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

                                @Override
                                public void onInterstitialDisplayed(Ad ad) {

                                }
                            });
                        }
                    };

                    // 2000 ms delay; if the activity pauses first, onPause removes this task and
                    // dismisses the loader, so nothing is shown and no navigation occurs.
                    delayHandler.postDelayed(delayedShowTask, 2000);
                } else {
                    // Starts the next screen first and then shows a loaded AdMob interstitial,
                    // which therefore appears over the new screen; an unloaded ad is simply
                    // skipped.
                    UserAgeInfoActivity.launch(RVC_RCActivity.this);
                    if (adMobInterstitial != null) {
                        if (adMobInterstitial.isLoaded()) {
                            adMobInterstitial.show();
                        }
                    }
                }
            }
        });
        // Same two-path ad flow as the video button, but opens Activity_ChatList and skips the
        // permission check.
        messagesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                boolean showFanInt = sharedPrefs.getBoolean(CipherClient.isfanint(), true);
                if (showFanInt && fanInterstitial != null && fanInterstitial.isAdLoaded()) {
                    // Show a brief loading dialog before the interstitial appears
                    loadingIndicator = new UserPreparationDialog.UserPreparationDialogBuilder(RVC_RCActivity.this);
                    loadingIndicator.cancelable = false;
                    loadingIndicator.show();

                    delayHandler = new Handler();
                    delayedShowTask = new Runnable() {
                        @Override
                        public void run() {
                            if (loadingIndicator != null) {
                                loadingIndicator.dismiss();
                            }

                            fanInterstitial.show();
                            fanInterstitial.setAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    // Reloads the FAN ad so the next tap can show it again, then
                                    // opens the chat list.
                                    fanInterstitial.loadAd();
                                    Intent intent = new Intent(RVC_RCActivity.this, Activity_ChatList.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    adMobInterstitial.loadAd(new AdRequest.Builder().build());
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

                                @Override
                                public void onInterstitialDisplayed(Ad ad) {

                                }
                            });
                        }
                    };

                    delayHandler.postDelayed(delayedShowTask, 2000);

                } else {
                    // Fallback when FAN is off or not loaded: open the chat list right away, then
                    // show AdMob only if its ad is ready.
                    Intent intent = new Intent(RVC_RCActivity.this, Activity_ChatList.class);
                    startActivity(intent);
                    if (adMobInterstitial != null) {
                        if (adMobInterstitial.isLoaded()) {
                            adMobInterstitial.show();
                        }
                    }
                }
            }
        });

        try {
            PackageManager manager = this.getPackageManager();
            // The GET_ACTIVITIES flag is not needed for versionCode; any flag returns it. A lookup
            // failure leaves currentVersionCode at 1.
            PackageInfo info = manager.getPackageInfo(
                    this.getPackageName(), PackageManager.GET_ACTIVITIES);
            currentVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SharedPreferences sharedPrefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // Defaults to false; when true the blocking dialog is shown and no ads, banner or network
        // request are set up in this run.
        boolean servicefg = sharedPrefs.getBoolean(CipherClient.servicefg(), false);
        if (servicefg) {
            StopToUseDialog stopToUseDialog = new StopToUseDialog(this);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Attributes are copied before show() and written back after it, so the shown window
            // spans the full width and wraps its content height.
            lp.copyFrom(stopToUseDialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            stopToUseDialog.show();
            stopToUseDialog.getWindow().setAttributes(lp);

            stopToUseDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            stopToUseDialog.getWindow().setDimAmount(0.6f);
            // Transparent window background lets the layout's own shape show, with a 0.6 dim over
            // the activity behind.
            stopToUseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // The dialog cannot be dismissed by back or outside touch and has no close control in
            // its layout code, so the screen stays blocked.
            stopToUseDialog.setCancelable(false);
            stopToUseDialog.setCanceledOnTouchOutside(false);
        } else {
            // Default -1 means no stored value never exceeds the installed code; for example a
            // stored 12 against an installed 10 shows the dialog.
            int servercodeforup = sharedPrefs.getInt(CipherClient.version_cd(), -1);
            if (servercodeforup > currentVersionCode) {

                // The same up_priority flag drives both the dialog's text and close button and,
                // below, whether it can be cancelled.
                final UpdateDialog updateDialog = new UpdateDialog(RVC_RCActivity.this, sharedPrefs.getBoolean(CipherClient.up_priority(), false));
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(updateDialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                updateDialog.show();
                updateDialog.getWindow().setAttributes(lp);

                updateDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                updateDialog.getWindow().setDimAmount(0.6f);
                updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // Non-priority updates can be dismissed by back or outside touch; priority updates
                // lock the user into the dialog.
                if (!sharedPrefs.getBoolean(CipherClient.up_priority(), false)) {
                    updateDialog.setCancelable(true);
                    updateDialog.setCanceledOnTouchOutside(true);
                } else {
                    updateDialog.setCancelable(false);
                    updateDialog.setCanceledOnTouchOutside(false);
                }
            } else {
                // Ad SDK setup happens here, so while the update or stop dialog is showing none of
                // the ad fields are created.
                CommonHelpers.initializeAds(RVC_RCActivity.this);

                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
                adMobInterstitial.setAdUnitId(getResources().getString(R.string.adx_int_id));
                // Reloads after each close so the next navigation can show an interstitial again.
                adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        adMobInterstitial.loadAd(new AdRequest.Builder().build());
                    }
                });

                boolean showFanInt = sharedPrefs.getBoolean(CipherClient.isfanint(), true);
                if (showFanInt) {
                    // The FAN ad is loaded before the listener is attached, so a very fast
                    // callback could fire before setAdListener runs.
                    fanInterstitial = new InterstitialAd(RVC_RCActivity.this, getResources().getString(R.string.fanintid));
                    fanInterstitial.loadAd();
                    fanInterstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // On FAN failure, AdMob becomes the backup interstitial; the click
                            // handlers then reach it through the else path because the FAN ad is
                            // not loaded.
                            adMobInterstitial.loadAd(new AdRequest.Builder().build());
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

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {

                        }
                    });
                } else {
                    // With FAN disabled, AdMob is loaded directly as the only interstitial.
                    adMobInterstitial.loadAd(new AdRequest.Builder().build());
                }
                // Posted to the container so it runs after layout, when getWidth can report the
                // real width used for the adaptive size.
                bannerContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean isfanbanner = sharedPrefs.getBoolean(CipherClient.isfanbanner(), true);
                        if (isfanbanner)
                        {
                            // The banner view is only put into the container once onAdLoaded
                            // fires, so a failed load leaves the container as it was.
                            fanBanner = new AdView(RVC_RCActivity.this, getResources().getString(R.string.fanbanid), AdSize.BANNER_HEIGHT_90);
                            fanBanner.loadAd();
                            fanBanner.setAdListener(new AdListener() {
                                @Override
                                public void onError(Ad ad, AdError adError) {

                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    bannerContainer.removeAllViews();
                                    bannerContainer.addView(fanBanner);
                                }

                                @Override
                                public void onAdClicked(Ad ad) {

                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {

                                }
                            });
                        }
                        else {

                            // Stored height of 0 (or missing) disables the adaptive banner
                            // entirely; a non-zero value is used as the container's minimum
                            // height.
                            int adaptiveBannerHeight = sharedPrefs.getInt(CipherClient.adaptivebannerheight(), 0);
                            if (adaptiveBannerHeight != 0) {
                                // Reserves the banner's space before the ad arrives, so the layout
                                // does not jump when it loads.
                                bannerContainer.setMinimumHeight(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt(CipherClient.adaptivebannerheight(), 0));
                                adaptiveBanner = new com.google.android.gms.ads.AdView(RVC_RCActivity.this);

                                adaptiveBanner.setAdUnitId(getResources().getString(R.string.adx_ban_id));
                                bannerContainer.removeAllViews();
                                bannerContainer.addView(adaptiveBanner);

                                DisplayMetrics outMetrics = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                                float density = outMetrics.density;

                                // Width in pixels; the adaptive API wants density-independent
                                // pixels, so it is divided by density below.
                                float adWidthPixels = bannerContainer.getWidth();

                                // If the ad hasn't been laid out, default to the full screen width
                                if (adWidthPixels == 0) {
                                    adWidthPixels = outMetrics.widthPixels;
                                }

                                // Truncated to whole dp: for example 1080 px at density 2.75 gives
                                // 392.7, cast to 392.
                                int adWidth = (int) (adWidthPixels / density);

                                // The SDK picks a height for this width in the current
                                // orientation; the size must be set before loadAd.
                                com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(RVC_RCActivity.this, adWidth);

                                adaptiveBanner.setAdSize(adSize);

                                AdRequest adRequest = new AdRequest.Builder().build();

                                adaptiveBanner.loadAd(adRequest);

                            }
                        }
                    }
                });

                try {
                    // The base address comes from the livetalk preference, falling back to
                    // CipherClient.ip() when unset, is decrypted, and has the iub2 suffix
                    // appended; if decryption throws, url keeps its previous value.
                    url = StringCipher.decryptString(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.iub2();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // Store the server's "error" flag as the blocked-check preference
                                try {
                                    // A reply without a boolean "error" field throws JSONException
                                    // and leaves the stored value unchanged.
                                    boolean isBlocked = response.getBoolean("error");
                                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.blckedcheck(), isBlocked).apply();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        // Each request carries the app-wide ChatApplication.uniqueId in a "uuid"
                        // header.
                        headers.put("uuid", ChatApplication.uniqueId);
                        return headers;
                    }
                };

                // Queued on the shared queue from CommonHelpers; the response callback runs later
                // and only writes preferences.
                CommonHelpers.getRequestQueue(RVC_RCActivity.this).add(getRequest);

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 3) {
            // Re-reads the actual grant state rather than trusting grantResults; if any of the
            // three is still denied, the user is offered the settings screen or cancel.
            boolean hasAll = ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED;
            if (!hasAll) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setTitle("Permissions Access");

                builder.setMessage("Please allow these permissions for working this app");

                builder.setPositiveButton("Grant", new SettingsOpenClickListener(this));
                builder.setNegativeButton("Cancel", new CancelClickListener(this));

                builder.create().show();
            }
        }
        // Called after handling so the base class still receives the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Update prompt whose layout and closability depend on priority: priority hides the close icon
     * and shows the compulsory text.
     */
    public class UpdateDialog extends Dialog {

        public Activity activity;
        public Button updateNowButton;
        public ImageView closeButton;
        public TextView dialogText;
        public boolean priority;

        public UpdateDialog(Activity activity, boolean priority) {
            super(activity);
            this.activity = activity;
            this.priority = priority;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Must run before setContentView, which Android requires for window features; onCreate
            // runs on the first show().
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.updatedialog);
            updateNowButton = findViewById(R.id.update_now);
            closeButton = findViewById(R.id.closedialog);
            dialogText = findViewById(R.id.dialog_text);
            if (!priority) {
                closeButton.setVisibility(View.VISIBLE);
                dialogText.setText(R.string.notcompul);
            } else {
                closeButton.setVisibility(View.GONE);
                dialogText.setText(R.string.compul);
            }
            updateNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Tries the store app via a market URI first; if no activity handles it,
                        // the catch opens the same listing as a web page.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                                + getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    dismiss();
                    // Dialog has no finish(), so this finishes the enclosing RVC_RCActivity after
                    // leaving for the store.
                    finish();
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only reachable for non-priority updates, since the close icon is hidden
                    // otherwise; it closes the prompt without setting up ads.
                    dismiss();
                }
            });
        }
    }

    /**
     * Static entry point so other screens can open this activity from any Context.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, RVC_RCActivity.class);
        context.startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        // Back does not leave immediately; a non-cancelable confirmation decides, with Yes
        // finishing the activity and No just closing the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);

        //Setting message manually and performing action on button click
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        RVC_RCActivity.this.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //  Action for 'NO' Button
                        dialog.cancel();
                    }
                });
        //Creating dialog box
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Full-window blocking dialog that plays a Lottie animation; it is created and made
     * non-cancelable only from onCreate's flag check.
     */
    public class StopToUseDialog extends Dialog {

        public Activity activity;
        public LottieAnimationView lottieView;

        public StopToUseDialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.stoptousedialog);
            lottieView = findViewById(R.id.lottieview);
            // Speed 1 plays the animation at its normal rate, started as soon as the content is
            // set.
            lottieView.setSpeed(1);
            lottieView.playAnimation();
        }
    }

    @Override
    public void onDestroy() {
        // Ad views and the FAN interstitial are released here; each is null-checked because the
        // stop or update branch leaves them uncreated.
        if (adaptiveBanner != null) {
            adaptiveBanner.destroy();
        }
        if (fanBanner != null) {
            fanBanner.destroy();
        }
        if (fanInterstitial != null) {
            fanInterstitial.destroy();
        }
        super.onDestroy();
        // Removes a pending delayed show so the runnable cannot touch a destroyed activity's ad or
        // dialog.
        if (delayHandler != null && delayedShowTask != null) {
            delayHandler.removeCallbacks(delayedShowTask);
        }
        if (loadingIndicator != null) {
            loadingIndicator.dismiss();
        }
    }

    @Override
    public void onPause() {
        // Pauses the adaptive banner's activity while the screen is hidden; onResume restarts it.
        if (adaptiveBanner != null) {
            adaptiveBanner.pause();
        }
        super.onPause();
        // Leaving the screen cancels the 2000 ms wait and closes the loader, so returning needs a
        // fresh tap to show the ad.
        if (delayHandler != null && delayedShowTask != null) {
            delayHandler.removeCallbacks(delayedShowTask);
        }
        if (loadingIndicator != null) {
            loadingIndicator.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the AdMob adaptive banner has resume handling; the FAN banner has no pause or
        // resume calls here.
        if (adaptiveBanner != null) {
            adaptiveBanner.resume();
        }
    }
}
