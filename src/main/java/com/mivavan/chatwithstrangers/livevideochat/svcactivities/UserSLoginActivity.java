/*
 * Collects a nickname and gender, then opens a signaling socket and moves on to the
 * partner-finding screen. Pressing Next checks the name, the gender spinner and network access, in
 * that order. On a valid press a rating dialog is shown instead until its preference flag is set;
 * only presses after that start connecting. The connection is polled by a Handler runnable that
 * shares retryCount, isSearching and the creating dialog with onPause and onDestroy, which cancel
 * any pending poll. After layout, a stored preference picks which of two ad libraries fills the
 * banner container.
 */
package com.mivavan.chatwithstrangers.livevideochat.svcactivities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.hsalf.smilerating.SmileRating;
import com.mivavan.chatwithstrangers.livevideochat.R;
import com.mivavan.chatwithstrangers.livevideochat.genderspinner.GenderSpinner;
import com.mivavan.chatwithstrangers.livevideochat.mainapplication.MainApplication;

import app.ui.dialog.UserCreatingDialog;
import app.net.CallSignalingClient;
import io.socket.client.Socket;

import java.util.ArrayList;

import net.idik.lib.cipher.so.CipherClient;

import studio.carbonylgroup.textfieldboxes.ExtendedEditText;
import studio.carbonylgroup.textfieldboxes.TextFieldBoxes;

public class UserSLoginActivity extends AppCompatActivity {

    /**
     * Shown while the socket is being polled and dismissed on every exit path of the poll and in
     * onPause and onDestroy. It is made non-cancelable so the user cannot close it mid-poll.
     */
    public UserCreatingDialog.UserCreatingDialogBuilder userCreatingDialog;
    /**
     * Counts poll attempts; it starts at 1 and is reset to 1 whenever a poll ends, so the next
     * Next press gets the full set of checks.
     */
    public int retryCount = 1;
    public int maxRetries = 6;
    public LinearLayout adContainer, nextButton;
    public GenderSpinner genderSpinner;
    public TextFieldBoxes textFieldBoxes;
    public ExtendedEditText userNameField;
    public com.google.android.gms.ads.AdView adMobBannerView;
    public ImageView backButton;
    public Handler retryHandler;
    public Runnable retryRunnable;
    /**
     * Guards against starting a second connect and poll while one is pending; cleared when the
     * poll ends and in onPause.
     */
    public boolean isSearching = false;
    /**
     * Preferences file named after the package; holds the "ratedialog" flag and the banner choice
     * read in the post runnable.
     */
    public SharedPreferences prefs = null;
    public SharedPreferences.Editor prefsEditor;
    public int gender;
    public AdView fanBannerView;

    /**
     * Builds an adaptive anchored banner sized to the container's width in density-independent
     * units, replaces whatever the container held, and starts a load. It is static and takes the
     * activity so it can be called from the anonymous runnable.
     */
    public static void loadBannerAd(UserSLoginActivity activity) {
        activity.adMobBannerView = new com.google.android.gms.ads.AdView(activity);
        activity.adMobBannerView.setAdUnitId(activity.getResources().getString(R.string.adx_ban_id));
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(activity.adMobBannerView);
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = activity.adContainer.getWidth();
        // The container reports 0 before it has been laid out, so the full screen width is used
        // instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Adaptive sizing expects dp, not pixels; for example 1080 px at density 3.0 gives 360 dp.
        int adWidth = (int) (adWidthPixels / density);
        com.google.android.gms.ads.AdSize adSize =
                com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        activity.adMobBannerView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest
                .Builder()
                .build();
        activity.adMobBannerView.loadAd(adRequest);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userlogininfo);
        userCreatingDialog = new UserCreatingDialog.UserCreatingDialogBuilder(this);
        userCreatingDialog.cancelable = false;
        adContainer = findViewById(R.id.fabbancontainer);
        nextButton = findViewById(R.id.nextfromlogin);
        userNameField = findViewById(R.id.user_name);
        textFieldBoxes = findViewById(R.id.text_field_boxes);
        backButton = findViewById(R.id.onback);
        // Focus starts on the name field so typing can begin immediately.
        userNameField.requestFocus();
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        prefsEditor = prefs.edit();
        genderSpinner = findViewById(R.id.my_spinner);
        ArrayList<String> genderList = new ArrayList<String>();
        genderList.add("Male");
        genderList.add("Female");
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, genderList);
        genderSpinner.setAdapter(adapter);
        genderSpinner.setDownArrowTintColor(getResources().getColor(R.color.burning_pink));
        // Until an item is clicked, gender keeps the int default of 0.
        genderSpinner.setOnSpinnerItemClickListener(new GenderSpinner.OnSpinnerItemClickListener() {
            @Override
            public void onSpinnerItemClick(int position, Object itemAtPosition) {
                // "Male" is stored as 1, "Female" as 0
                switch (position) {
                    case 0:
                        gender = 1;
                        break;
                    case 1:
                        gender = 0;
                        break;
                }
            }
        });
        // On key-down, Enter only hides the soft keyboard and is consumed, so it does not reach
        // the field. Every other key returns false and is handled normally.
        userNameField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(userNameField.getWindowToken(), 0);
                            return true;
                        default:
                            break;
                    }

                }
                return false;
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name is rejected first, so a missing gender is only reported once a
                // name exists.
                if (userNameField.getText().toString().equals("")) {
                    MainApplication.instance.showMessageDialog(UserSLoginActivity.this, "Username Requires", "Please enter username or nickname to meet the strangers.");
                } else if (!genderSpinner.isSelected()) {
                    MainApplication.instance.showMessageDialog(UserSLoginActivity.this, "Select Gender", "Select your Gender");
                } else {
                    if (MainApplication.instance.isNetworkConnected()) {
                        // The rating dialog replaces the connect step until it has stored
                        // "ratedialog" as true. So on a fresh install, the first valid press only
                        // shows the dialog and a later press starts connecting.
                        if (!prefs.getBoolean("ratedialog", false)) {
                            RateDialog rd = new RateDialog(UserSLoginActivity.this);
                            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                            // The window's current attributes are copied so that only width and
                            // height change; the rest keep the dialog's defaults.
                            lp.copyFrom(rd.getWindow().getAttributes());
                            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            // The layout params are applied after show(), once the dialog's
                            // content has been created.
                            rd.show();
                            rd.getWindow().setAttributes(lp);
                            rd.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            rd.getWindow().setDimAmount(.7f);
                            rd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            rd.setCancelable(false);
                            rd.setCanceledOnTouchOutside(false);
                        } else {
                            // Disabling the button as well as setting the flag keeps repeated taps
                            // from starting parallel connects.
                            if (!isSearching) {
                                isSearching = true;

                                nextButton.setEnabled(false);
                                userCreatingDialog.show();
                                // The returned socket is captured as final so the delayed runnable
                                // can check its state without another lookup.
                                final Socket socket = CallSignalingClient.getInstance().connectSocket(userNameField.getText().toString(), UserSLoginActivity.this);
                                retryHandler = new Handler();
                                retryRunnable = new Runnable() {
                                    @Override
                                    public void run() {

                                        // On success the counter, flag, button and dialog are all
                                        // reset before leaving. Returning to this screen therefore
                                        // allows a fresh attempt.
                                        if (socket != null && socket.connected()) {
                                            retryCount = 1;
                                            if (userCreatingDialog != null) {
                                                userCreatingDialog.dismiss();
                                            }
                                            isSearching = false;
                                            nextButton.setEnabled(true);
                                            Intent intent = new Intent(UserSLoginActivity.this, VideoCallPartnerFinding.class);

                                            // The typed name travels to the next screen under the
                                            // "self_username" extra.
                                            intent.putExtra("self_username", userNameField.getText().toString());
                                            startActivity(intent);
                                        } else {
                                            // Re-check a few times, then reconnect and continue anyway
                                            if (retryCount < maxRetries) {
                                                retryCount += 1;
                                                retryHandler.postDelayed(retryRunnable, 500);
                                            } else {
                                                // Past the limit, the counter is reset and any
                                                // queued copy of the runnable is removed before the
                                                // fallback runs.
                                                retryCount = 1;
                                                if(retryHandler!=null && retryRunnable!=null) {retryHandler.removeCallbacks(retryRunnable);}
                                                // Asks for a new connection and then opens the next
                                                // screen without waiting to see whether it
                                                // connected.
                                                CallSignalingClient.getInstance().connectSocket(userNameField.getText().toString(), UserSLoginActivity.this);
                                                if (userCreatingDialog != null) {
                                                    userCreatingDialog.dismiss();
                                                }
                                                isSearching = false;
                                                nextButton.setEnabled(true);
                                                Intent intent = new Intent(UserSLoginActivity.this, VideoCallPartnerFinding.class);
                                                intent.putExtra("self_username", userNameField.getText().toString());
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                };
                                // The first check runs 1.5 s after the press, and each retry is
                                // 0.5 s apart. With retryCount starting at 1 and maxRetries 6,
                                // checks happen at 1.5, 2.0, 2.5, 3.0, 3.5 and 4.0 s. The check at
                                // 4.0 s finds retryCount equal to 6 and takes the fallback branch.
                                retryHandler.postDelayed(retryRunnable, 1500);
                            }
                        }
                    } else {
                        MainApplication.instance.showMessageDialog(UserSLoginActivity.this, "Internet Requires!", "Internet requires to get connected..");
                    }
                }
            }
        });

        // Posting to the container delays the ad work until after the first layout pass, so
        // loadBannerAd usually sees a real container width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {

                SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                // The preference key comes from CipherClient; when no value is stored, the
                // com.facebook.ads banner is used.
                boolean state = prefs.getBoolean(CipherClient.isfanbanner(), true);
                if (state) {
                    fanBannerView = new AdView(UserSLoginActivity.this, UserSLoginActivity.this.getResources().getString(R.string.fanbanid), AdSize.BANNER_HEIGHT_90);
                    fanBannerView.loadAd();
                    // The banner is added to the container only in onAdLoaded. If loading fails,
                    // onError does nothing and the container keeps its existing content.
                    fanBannerView.setAdListener(new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            adContainer.removeAllViews();
                            adContainer.addView(fanBannerView);
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                } else {
                    // When the stored flag is false, the Google Mobile Ads adaptive banner is used
                    // instead.
                    loadBannerAd(UserSLoginActivity.this);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Either banner view may be null, depending on which branch of the post runnable ran and
        // whether it has run yet.
        if (adMobBannerView != null) {
            adMobBannerView.destroy();
        }
        if (fanBannerView != null) {
            fanBannerView.destroy();
        }
        super.onDestroy();
        // Removing the runnable keeps a pending poll from starting an activity or touching the
        // dialog after destruction.
        if(retryHandler!=null && retryRunnable!=null) {
            retryHandler.removeCallbacks(retryRunnable);
        }
        if (userCreatingDialog != null) {
            userCreatingDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen cancels any pending poll and re-enables Next, so returning allows a
        // new attempt. This also runs when the poll itself starts the next activity; by then the
        // poll has already ended.
        isSearching = false;
        nextButton.setEnabled(true);
        // Only the Google Mobile Ads banner is paused and resumed here; the other banner is only
        // destroyed in onDestroy.
        if (adMobBannerView != null) {
            adMobBannerView.pause();
        }
        super.onPause();
        if(retryHandler!=null && retryRunnable!=null) {
            retryHandler.removeCallbacks(retryRunnable);
        }
        if (userCreatingDialog != null) {
            userCreatingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adMobBannerView != null) {
            adMobBannerView.resume();
        }
    }

    /**
     * Inner dialog so that it can write the rating flag through the activity's shared prefsEditor.
     * It asks for a smile rating and may open the app's store page.
     */
    public class RateDialog extends Dialog implements View.OnClickListener {

        public Activity activity;
        public SmileRating smileRating;
        public Button yesButton, noButton;
        public TextView rateFirstText, rateMsgText;

        public RateDialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.ratedialog);
            yesButton = findViewById(R.id.yesbutton);
            noButton = findViewById(R.id.nobutton);
            rateFirstText = findViewById(R.id.ratefirst);
            rateMsgText = findViewById(R.id.ratemsg);
            yesButton.setOnClickListener(this);
            noButton.setOnClickListener(this);
            smileRating = findViewById(R.id.smile_rating);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yesbutton:
                    // A value of -1 means no smile is selected yet. In that case the break keeps
                    // the dialog open and the flag unset.
                    int ratevalue = smileRating.getSelectedSmile();
                    if (ratevalue == -1) {
                        // No rating chosen yet: shake the hint and vibrate
                        Animation shakeAnimation = AnimationUtils.loadAnimation(UserSLoginActivity.this, R.anim.animation);
                        rateFirstText.startAnimation(shakeAnimation);
                        Vibrator v1 = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        // The pattern starts at once and vibrates 50 ms, pauses 50 ms, vibrates 50
                        // ms, pauses 50 ms, then vibrates 100 ms. The -1 means it does not repeat.
                        v1.vibrate(new long[]{0, 50, 50, 50, 50, 100}, -1);
                        break;
                    } else if (ratevalue == 3 || ratevalue == 4) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + UserSLoginActivity.this.getPackageName())));
                        } catch (ActivityNotFoundException anfe) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + UserSLoginActivity.this.getPackageName())));
                        }
                    }
                // With no break, any selected rating from the yes branch falls through to here. So
                // yes with a rating and no both record the flag and close the dialog.
                case R.id.nobutton:
                    prefsEditor.putBoolean("ratedialog", true);
                    // commit() writes synchronously, so the flag is already stored when the next
                    // Next press reads it.
                    prefsEditor.commit();
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }
}
