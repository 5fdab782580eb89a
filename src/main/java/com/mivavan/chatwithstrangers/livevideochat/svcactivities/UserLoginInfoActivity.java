/*
 * Collects a nickname and a gender, shows a banner ad, and turns a Next press into a chat account.
 * registerUser signs up a user whose login comes from the device id and whose password is made
 * once and kept on the device. loginToChat hands that user to MainService_VideoCall with a pending
 * result, and onActivityResult then either copies the user into SessionData and signs in, or
 * reports failure. The first valid Next press shows a rating dialog instead of registering.
 * QuickBlox settings are read and applied on a background thread while the screen is created.
 */
package com.mivavan.chatwithstrangers.livevideochat.svcactivities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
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

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.hsalf.smilerating.SmileRating;
import com.quickblox.users.model.QBUser;
import com.mivavan.chatwithstrangers.livevideochat.R;
import com.mivavan.chatwithstrangers.livevideochat.genderspinner.GenderSpinner;
import com.mivavan.chatwithstrangers.livevideochat.mainapplication.MainApplication;
import com.mivavan.chatwithstrangers.livevideochat.svcservices.MainService_VideoCall;

import com.google.android.gms.ads.AdRequest;

import com.quickblox.users.query.SignUpRequest;
import com.quickblox.users.query.SignInRequest;
import com.quickblox.core.helper.StringifyArrayList;
import app.call.listener.BaseActivity;
import app.call.listener.LoginCallback;
import app.call.listener.RegisterUserCallback;
import app.core.session.SessionData;
import app.helper.AppUtils;
import app.ui.dialog.UserCreatingDialog;
import app.net.PrefsHelper;
import app.net.StringCipher;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import net.idik.lib.cipher.so.CipherClient;

import sdk.core.settings.config.AppConfig;
import studio.carbonylgroup.textfieldboxes.ExtendedEditText;
import studio.carbonylgroup.textfieldboxes.TextFieldBoxes;

public class UserLoginInfoActivity extends BaseActivity {
    public String androidId;
    public QBUser qbUser;
    public SharedPreferences prefs = null;
    /**
     * Progress dialog shown while the account is created; it is made non-cancelable in onCreate
     * and is dismissed on failure or when the screen is destroyed.
     */
    public UserCreatingDialog.UserCreatingDialogBuilder userCreatingDialog;
    public ExtendedEditText userNameField;
    public GenderSpinner genderSpinner;
    /**
     * Spinner choice as a number: 1 for Male and 0 for Female; it stays 0 until an item is
     * clicked.
     */
    public int selectedGender;
    public TextFieldBoxes textFieldBoxes;
    public ImageView backButton;
    /**
     * Google banner, created only when the Facebook banner is switched off; otherwise it stays
     * null, which the lifecycle methods check.
     */
    public com.google.android.gms.ads.AdView adView;
    public LinearLayout adContainer;
    /**
     * Facebook banner, created when the isfanbanner preference is true or unset.
     */
    public AdView fbAdView;
    public SharedPreferences.Editor prefsEditor;


    public static void launch(Context context) {
        context.startActivity(new Intent(context, UserLoginInfoActivity.class));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Reacts only when the result code is 1002, the same number loginToChat passes to
        // createPendingResult as its request code.
        if (resultCode == 1002) {


            // The service reports success as a boolean extra; a missing extra counts as failure.
            boolean videoSuccess = intent.getBooleanExtra("login_result", false);
            intent.getStringExtra("login_error_message");

            if (videoSuccess) {

                SessionData sessionData = SessionData.getInstance();
                // qbUser was stored by loginToChat; get(0) needs at least one tag, and the users
                // built in registerUser carry exactly one, VideoChatRoom.
                sessionData.put("current_room_name", qbUser.getTags().get(0));
                sessionData.put("qb_user_id", qbUser.getId());
                sessionData.put("qb_user_login", qbUser.getLogin());
                sessionData.put("qb_user_password", qbUser.getPassword());
                sessionData.put("qb_user_full_name", qbUser.getFullName());
                sessionData.put("qb_user_tags", qbUser.getTags().getItemsAsString());

                // Sign-in starts only after the session holds the user's details; it runs
                // asynchronously, and its outcome goes to a LoginCallback built with this activity
                // and false.
                new SignInRequest(qbUser).performAsync(new LoginCallback(UserLoginInfoActivity.this, false));


            } else {

                //removing the user-creating dialog
                if (userCreatingDialog != null) {
                    userCreatingDialog.dismiss();
                }
                // Failure closes the progress dialog and shows a retry message, so the user can
                // press Next again.
                MainApplication.instance.showMessageDialog(UserLoginInfoActivity.this, "Something went wrong!", "Please try again to get connected");
            }
        }
    }

    /**
     * Each of the four settings is read from the package-named preferences under a key from
     * CipherClient, with a CipherClient value as the default, and then decrypted with
     * StringCipher. AppConfig is initialised with the application id and the auth pair before the
     * account key is set on it, and AppUtils keeps a reference to the same instance. Any exception
     * is printed and swallowed, so a failing step leaves the later steps undone without stopping
     * the screen.
     */
    public static void initQuickBlox(UserLoginInfoActivity context) {
        try {
            String APPLICATION_ID = StringCipher.decryptString(context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE).getString(CipherClient.key_appid(), CipherClient.qu_app_id()));
            String AUTH_KEY = StringCipher.decryptString(context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE).getString(CipherClient.key_auth_key(), CipherClient.qu_authorization_key()));
            String AUTH_SECRET = StringCipher.decryptString(context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE).getString(CipherClient.key_auth_secret(), CipherClient.qu_authorization_secret()));
            AppConfig.getInstance().init(context.getApplicationContext(), APPLICATION_ID, AUTH_KEY, AUTH_SECRET);
            AppUtils.appConfig = AppConfig.getInstance();
            String ACCOUNT_KEY = StringCipher.decryptString(context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE).getString(CipherClient.key_acck(), CipherClient.qu_account_key()));
            AppConfig.getInstance().accountKey = ACCOUNT_KEY;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userlogininfo);

        // QuickBlox setup runs off the main thread so that reading and decrypting settings does
        // not hold up screen creation; nothing here waits for it to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initQuickBlox(UserLoginInfoActivity.this);
            }
        }).start();

        // ANDROID_ID is a per-device id; when it differs from the stored copy, PrefsHelper.prefs
        // is pointed at the VideoChatApp file and the id is committed there synchronously.
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // remember the device id when it differs from the stored one
        if (androidId != null && !PrefsHelper.getPreference("ANDROID_ID", "", this).equals(androidId)) {
            PrefsHelper.prefs = getSharedPreferences("VideoChatApp", MODE_PRIVATE);
            SharedPreferences.Editor editor = PrefsHelper.prefs.edit();
            editor.putString("ANDROID_ID", androidId);
            editor.commit();
        }

        userCreatingDialog = new UserCreatingDialog.UserCreatingDialogBuilder(UserLoginInfoActivity.this);
        // The user cannot dismiss the progress dialog; only code closes it.
        userCreatingDialog.cancelable = false;

        adContainer = findViewById(R.id.fabbancontainer);
        userNameField = findViewById(R.id.user_name);
        backButton = findViewById(R.id.onback);
        userNameField.requestFocus();

        textFieldBoxes = findViewById(R.id.text_field_boxes);
        textFieldBoxes.requestFocus();


        //setting genderSpinner
        genderSpinner = findViewById(R.id.my_spinner);
        // Item order matters: the click listener below maps position 0 to gender 1 and position 1
        // to gender 0.
        List<String> list = new ArrayList<String>();
        list.add("Male");
        list.add("Female");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);

        genderSpinner.setAdapter(dataAdapter);
        genderSpinner.setDownArrowTintColor(getResources().getColor(R.color.burning_pink));
        genderSpinner.setOnSpinnerItemClickListener(new GenderSpinner.OnSpinnerItemClickListener() {
            @Override
            public void onSpinnerItemClick(int position, Object itemAtPosition) {
                switch (position) {
                    case 0:
                        selectedGender = 1;
                        break;
                    case 1:
                        selectedGender = 0;
                        break;
                }
            }
        });


        // Posted so the ad is built after the container has been through layout, letting
        // loadBannerAd read its real width; the zero-width fallback there still covers the case
        // where it has not.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // The isfanbanner preference, true when unset, selects the Facebook banner;
                // otherwise the Google adaptive banner is loaded.
                if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.isfanbanner(), true)) {

                    // Instantiate a AdView object.
                    fbAdView = new AdView(UserLoginInfoActivity.this, getResources().getString(R.string.fanbanid), AdSize.BANNER_HEIGHT_90);
                    // Request an ad
                    fbAdView.loadAd();
                    fbAdView.setAdListener(new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Ad loaded callback
                            adContainer.removeAllViews();
                            // The banner is added only once it has loaded, replacing whatever the
                            // container held; on error the container is left as it is.
                            adContainer.addView(fbAdView);

                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                        }
                    });

                } else {
                    loadBannerAd(UserLoginInfoActivity.this);
                }


            }
        });


        //setting up Shared Preferences
        prefs = this.getSharedPreferences(getPackageName(), MODE_PRIVATE);
        prefsEditor = prefs.edit();


        // Enter on key-down hides the soft keyboard and consumes the event; every other key or
        // action returns false, so the field handles it normally.
        userNameField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            InputMethodManager inputMethodManager = (InputMethodManager)
                                    getSystemService(Activity.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(userNameField.getWindowToken(), 0);
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        findViewById(R.id.nextfromlogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: empty name, unselected gender, then network; only the
                // first one that fails is reported.
                if (userNameField.getText().toString().equals("")) {
                    MainApplication.instance.showMessageDialog(UserLoginInfoActivity.this, "Username Requires", "Please enter username or nickname to meet the strangers.");
                } else if (!genderSpinner.isSelected()) {
                    MainApplication.instance.showMessageDialog(UserLoginInfoActivity.this, "Select Gender", "Select your Gender");
                } else if (MainApplication.instance.isNetworkConnected()) {

                    // Until ratedialog is stored as true, Next opens the rating dialog instead of
                    // registering; the dialog's yes path can register from there.
                    if (!prefs.getBoolean("ratedialog", false)) {
                        // custom dialog
                        final RateDialog rdialog = new RateDialog(UserLoginInfoActivity.this);
                        // Full width with content height; these params are applied after show,
                        // together with a 70% dim and a transparent background.
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(rdialog.getWindow().getAttributes());
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                        rdialog.show();
                        rdialog.getWindow().setAttributes(lp);
                        rdialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        rdialog.getWindow().setDimAmount(0.7f);
                        rdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // Neither back nor a touch outside closes it, so one of its buttons must
                        // be pressed.
                        rdialog.setCancelable(false);
                        rdialog.setCanceledOnTouchOutside(false);

                    } else {
                        // show dialog while user creating
                        userCreatingDialog.show();
                        hideKeyboard();
                        //Creating new user
                        registerUser();
                    }

                } else {
                    MainApplication.instance.showMessageDialog(UserLoginInfoActivity.this, "Internet Requires!", "Internet requires to get connected..");
                }


            }
        });

        // The text box's end icon clears the nickname.
        textFieldBoxes.getEndIconImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userNameField.setText("");
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // The Google banner exists only when loadBannerAd ran, so every lifecycle call on it is
        // guarded; pause runs before super.onPause and destroy before super.onDestroy.
        if (adView != null) {
            adView.resume();
        }

    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }


    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (fbAdView != null) {
            fbAdView.destroy();
        }
        super.onDestroy();
        // Closes the progress dialog together with its activity.
        if (userCreatingDialog != null) userCreatingDialog.dismiss();

    }


    /*
        Method for loading Banner Ad
    */
    public static void loadBannerAd(final UserLoginInfoActivity context) {


        // Creates the Google banner and stores it on the activity so the lifecycle methods can
        // pause, resume and destroy it. It is put into the emptied container before sizing.
        context.adView = new com.google.android.gms.ads.AdView(context);
        context.adView.setAdUnitId(context.getResources().getString(R.string.adx_ban_id));
        context.adContainer.removeAllViews();
        context.adContainer.addView(context.adView);
        com.google.android.gms.ads.AdSize admobadSize;

        //getting actual width of adcontainer
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float widthPixels;

        // getWidth is 0 until the container has been laid out; in that case the display width is
        // used instead.
        widthPixels = context.adContainer.getWidth();


        // If the ad hasn't been laid out, default to the full screen width.

        if (widthPixels == 0) {
            widthPixels = outMetrics.widthPixels;
        }
        // The ad width must be in dp, so pixels are divided by density: for example, 1080 px at
        // density 2.75 gives 392.7, which the int cast truncates to 392.
        final int adWidth = (int) (widthPixels / density);


        // Requests an anchored adaptive banner that fits that width in the current orientation;
        // the size is set before loadAd.
        admobadSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
        context.adView.setAdSize(admobadSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        context.adView.loadAd(adRequest);


    }

    public void hideKeyboard() {
        // Uses the application's input manager with this field's window token; a null manager is
        // skipped.
        InputMethodManager imm = (InputMethodManager) MainApplication.instance.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(userNameField.getWindowToken(), 0);
        }
    }


    /*
        Method for Registering User for its Unique Id
    */

    public void registerUser() {

        QBUser user = null;
        // The stored device id wins; the id read in onCreate is only the default.
        String android_id = PrefsHelper.getPreference("ANDROID_ID", androidId, UserLoginInfoActivity.this);
        // The user object is built only when some device id is found.
        if (!TextUtils.isEmpty(android_id)) {
            String userTag = "VideoChatRoom";
            StringifyArrayList<String> qbTagList = new StringifyArrayList<String>();
            qbTagList.add(userTag);
            user = new QBUser();
            // Login and full name are both UserName followed by the device id, so the same device
            // always asks for the same login; userPassword returns the stored value on later
            // calls.
            user.setFullName("UserName" + android_id);
            user.setLogin("UserName" + android_id);
            user.setPassword(userPassword());
            user.setTags(qbTagList);
        }

        // Sign-up runs asynchronously; RegisterUserCallback is given this activity and the built
        // user.
        new SignUpRequest(user).performAsync(new RegisterUserCallback(UserLoginInfoActivity.this, user));

    }


    public void loginToChat(final QBUser user) {
        // The locally kept password is set again before the user is stored in qbUser, whose
        // details onActivityResult copies into the session.
        user.setPassword(userPassword());
        qbUser = user;
        // createPendingResult lets the service answer through onActivityResult with request code
        // 1002.
        MainService_VideoCall.start(this, user, createPendingResult(1002, new Intent(this, MainService_VideoCall.class), 0));
    }

    /** The account's password: random, made once on this device and kept in its preferences, never derived from the login. */
    public String userPassword() {
        String password = PrefsHelper.getPreference("USER_PASS", "", this);
        if (TextUtils.isEmpty(password)) {
            // 130 random bits written in base 32 give at most 26 characters.
            password = new BigInteger(130, new SecureRandom()).toString(32);
            // commit writes synchronously before the password is returned.
            PrefsHelper.prefs.edit().putString("USER_PASS", password).commit();
        }
        return password;
    }

    /**
     * Asks for a smiley rating; the yes button acts on the chosen smiley and the no button only
     * closes the dialog. Every answer except yes without a smiley stores ratedialog as true and
     * dismisses the dialog.
     */
    public class RateDialog extends Dialog implements View.OnClickListener {

        public Activity activity;
        public Button yesButton, noButton;
        public TextView rateFirstText, rateMsgText;
        public SmileRating smileRating;

        public RateDialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The title feature must be requested before the content view is set.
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

                    int smiley = smileRating.getSelectedSmile();

                    // A value of -1 means no smiley was picked: the prompt shakes, the phone
                    // vibrates, and the method returns before the flag is saved, so the dialog
                    // stays open.
                    if (smiley == -1) {
                        Animation shake = AnimationUtils.loadAnimation(UserLoginInfoActivity.this, R.anim.animation);
                        rateFirstText.startAnimation(shake);
                        Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        // The pattern waits 0 ms, then buzzes 50, pauses 50, buzzes 50, pauses 50
                        // and buzzes 100; -1 plays it once without repeating.
                        v1.vibrate(new long[]{0, 50, 50, 50, 50, 100}, -1);
                        return;
                    } else if (smiley == 3 || smiley == 4) {
                        // Smiley values 3 and 4 open the app's store page; the market link is
                        // tried first, and if no app handles it the web page opens.
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        } catch (ActivityNotFoundException anfe) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                    } else {
                        // Any other smiley repeats the name and network checks of the Next button,
                        // then registers the user.
                        if (userNameField.getText().toString().equals("")) {
                            MainApplication.instance.showMessageDialog(UserLoginInfoActivity.this, "Username Requires", "Please enter username or nickname to meet the strangers.");
                        } else if (MainApplication.instance.isNetworkConnected()) {

                            // show dialog while user creating
                            userCreatingDialog.show();
                            hideKeyboard();
                            //Creating new user
                            registerUser();
                        } else {
                            MainApplication.instance.showMessageDialog(UserLoginInfoActivity.this, "Internet Requires!", "Internet requires to get connected..");
                        }
                    }

                    break;

                // No rating: nothing else happens before the flag is saved.
                case R.id.nobutton:
                    break;
                default:
                    // Clicks from any other view leave the flag unset and the dialog open.
                    return;
            }
            // Saved in the package-named preferences that the Next button reads, so the rating
            // dialog is not shown again.
            prefsEditor.putBoolean("ratedialog", true);
            prefsEditor.commit();
            dismiss();
        }

    }

    /**
     * Opens the call partner screen with the entered nickname and isRunForCall set to false.
     * REORDER_TO_FRONT brings an existing instance forward, and this screen finishes so that back
     * does not return to it.
     */
    public void openVideoCall() {
        Intent intent = new Intent(UserLoginInfoActivity.this, Activity_VideoCallPartner.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isRunForCall", false);
        intent.putExtra("qusername", userNameField.getText().toString());


        startActivity(intent);
        finish();

    }

}
