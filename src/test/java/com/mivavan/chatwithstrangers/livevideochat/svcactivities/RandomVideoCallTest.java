package com.mivavan.chatwithstrangers.livevideochat.svcactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.mivavan.chatwithstrangers.livevideochat.R;
import com.mivavan.chatwithstrangers.livevideochat.svcservices.MainService_VideoCall;

import net.idik.lib.cipher.so.CipherClient;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.core.session.SessionData;
import app.livechat.video.core.util.CallManager;
import app.net.PingAlarmManager;
import app.net.StringCipher;
import backend.BackendServer;
import backend.Prosody;
import backend.SdkRestApi;
import d.g.f.a.e0;
import sdk.core.chat.App;
import sdk.core.settings.config.AppConfig;

/** The random video call path against prosody, the SDK's REST replacement and the backend replacement on loopback. */
@RunWith(RobolectricTestRunner.class)
public class RandomVideoCallTest {
    static Prosody prosody;
    static SdkRestApi rest;
    static BackendServer backend;
    final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServers() throws Exception {
        prosody = Prosody.start();
        rest = SdkRestApi.start(prosody);
        backend = BackendServer.start();
        backend.pointApp();
    }

    @AfterClass
    public static void stopServers() {
        backend.stop();
        rest.stop();
        prosody.stop();
    }

    @Before
    public void configure() throws Exception {
        AppConfig config = AppConfig.getInstance();
        config.apiEndpoint = rest.endpoint();
        config.chatHost = config.chatDomain = Prosody.DOMAIN;
        config.chatPort = prosody.port;
        App.instance = null;
        e0.instance = null;
        CallManager.instance = null;
        CallManager.activeSession = null;
        // the SDK keys as the config screen stores them
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString(CipherClient.key_appid(), StringCipher.encryptString("7"))
                .putString(CipherClient.key_auth_key(), StringCipher.encryptString("key"))
                .putString(CipherClient.key_auth_secret(), StringCipher.encryptString("secret"))
                .putString(CipherClient.key_acck(), StringCipher.encryptString("account")).commit();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "d1");
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
    }

    @After
    public void logout() {
        App.getInstance().logout();
    }

    @Test
    public void signUpLogsIntoChatAndOpensThePartnerScreen() throws Exception {
        UserLoginInfoActivity login = Robolectric.buildActivity(UserLoginInfoActivity.class).setup().get();
        View next = login.findViewById(R.id.nextfromlogin);
        next.performClick();
        assertDialog("Username Requires");
        login.userNameField.setText("Ann");
        login.textFieldBoxes.getEndIconImageButton().performClick();
        assertEquals("", login.userNameField.getText().toString());
        login.userNameField.setText("Ann");
        next.performClick();
        assertDialog("Select Gender");
        login.genderSpinner.setSelection(1);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        next.performClick();
        assertDialog("Internet Requires!");
        shadowOf(connectivity).setActiveNetworkInfo(network);
        next.performClick();
        UserLoginInfoActivity.RateDialog rate = (UserLoginInfoActivity.RateDialog) ShadowDialog.getLatestDialog();
        rate.noButton.performClick();
        assertTrue(login.prefs.getBoolean("ratedialog", false));

        // no chat server at that address: the chat login fails
        AppConfig.getInstance().chatPort = 1;
        next.performClick();
        runLoginService(login);
        await(() -> isDialog("Something went wrong!"));

        // with the chat server: the login is taken by now, so the user signs in and logs in
        App.instance = null;
        AppConfig.getInstance().chatPort = prosody.port;
        next.performClick();
        runLoginService(login);
        await(() -> login.isFinishing());
        Intent partner = shadowOf(login).getNextStartedActivity();
        assertEquals(Activity_VideoCallPartner.class.getName(), partner.getComponent().getClassName());
        assertTrue(App.getInstance().isLoggedIn());
        assertTrue(e0.instance.processCalls);
        assertNotNull(PingAlarmManager.instance);
        assertEquals(login.qbUser.getId(), SessionData.getInstance().getCurrentUser().getId());
        assertEquals("VideoChatRoom", SessionData.getInstance().prefs.getString("current_room_name", null));
    }

    /** Robolectric's createPendingResult gives no PendingIntent: a broadcast one stands for it and hands the result to the screen. */
    void runLoginService(UserLoginInfoActivity login) throws Exception {
        await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        start.putExtra("pending_intent", PendingIntent.getBroadcast(app, 0, new Intent("login_result"), 0));
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent data) {
                shadowOf(login).callOnActivityResult(1002, getResultCode(), data);
            }
        }, new IntentFilter("login_result"));
        Robolectric.buildService(MainService_VideoCall.class, start).create().startCommand(0, 1);
    }

    static boolean isDialog(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView titleView = dialog == null ? null : dialog.findViewById(R.id.title_dialog);
        return titleView != null && dialog.isShowing() && title.contentEquals(titleView.getText());
    }

    static void assertDialog(String title) {
        assertTrue(title, isDialog(title));
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** Runs the main looper until the condition holds, 20 s at most. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
