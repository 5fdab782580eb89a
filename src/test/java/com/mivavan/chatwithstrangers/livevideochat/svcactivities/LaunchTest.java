/*
 * Tests the app's launch flow, terms screens and main menu under Robolectric against a local
 * BackendServer that is started once for the whole class and shared by every test.
 * FirstIntroActivity fetches config from the server, stores it in the app's private preferences,
 * and after a delay opens either TermsAcceptanceActivity or RVC_RCActivity depending on the
 * tcondpar flag. Tests seed preferences or server fields before building an activity, then read
 * back preferences, started intents and dialogs. Background work finishes while waitFor pumps the
 * main looper. The After hook puts the server's mutable fields back.
 */
package com.mivavan.chatwithstrangers.livevideochat.svcactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;
import com.mivavan.chatwithstrangers.livevideochat.R;
import com.mivavan.chatwithstrangers.livevideochat.broadreceiver.recutil.AppVCReceiver;
import com.mivavan.chatwithstrangers.livevideochat.chattopeople.Activity_ChatList;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.chat.ui.ChatApplication;
import app.net.StringCipher;
import backend.BackendServer;

/** Launch, terms and main menu, through the real screens against the local backend. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Shared by all tests; tests change configFails, blocked and settings, so reset must restore
     * them or later tests inherit the change.
     */
    static BackendServer server;
    Application app;
    SharedPreferences prefs;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
        server.pointApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Same file name and mode the screens write to, so the test can read what the activities
        // stored.
        prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    @After
    public void reset() throws Exception {
        // Undoes the failure switch and block list set by individual tests, and puts back the
        // up_info setting.
        server.configFails = false;
        server.blocked.clear();
        server.settings.put("up_info", new org.json.JSONArray("[1, 0, 0]"));
    }

    /**
     * Polls for up to 10 s. Each pass idles the main looper so posted callbacks run, then sleeps
     * 20 ms so background threads can progress. If the condition is already true it returns
     * without idling; past the deadline the assertion fails with "timed out".
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void launchRegistersReceiverStoresConfigAndOpensTermsFirstThenMenu() throws Exception {
        // The receiver is already registered before any activity is built, so it comes from
        // application start-up.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof AppVCReceiver
                && w.intentFilter.hasAction("android.intent.action.PHONE_STATE")));
        FirstIntroActivity intro = Robolectric.buildActivity(FirstIntroActivity.class).setup().get();
        // The vcptcc entry is awaited before the other entries are checked. Strings are stored
        // encrypted and only compared after StringCipher decrypts them.
        waitFor(() -> prefs.contains(CipherClient.vcptcc()));
        assertEquals(server.base(), StringCipher.decryptString(prefs.getString(CipherClient.livetalk(), null)));
        assertEquals(server.socketAddress(), StringCipher.decryptString(prefs.getString(CipherClient.vcptcc(), null)));
        assertEquals("local-auth-key", StringCipher.decryptString(prefs.getString(CipherClient.key_auth_key(), null)));
        assertEquals(1, prefs.getInt(CipherClient.version_cd(), -1));
        assertFalse(prefs.getBoolean(CipherClient.callty(), true));
        assertTrue(prefs.getBoolean(CipherClient.isfanint(), false));

        // Nothing starts at once; only after 3 s of main-looper time does the intro open the terms
        // screen and finish itself.
        assertNull(shadowOf(intro).getNextStartedActivity());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(TermsAcceptanceActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // With terms already accepted, the same launch and delay lead straight to the menu
        // instead.
        prefs.edit().putBoolean(CipherClient.tcondpar(), true).apply();
        FirstIntroActivity again = Robolectric.buildActivity(FirstIntroActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(RVC_RCActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void configFallsBackToTheSecondAddress() throws Exception {
        // With the first config address failing, the stored base still equals the server's, so the
        // app must have retried on its second address.
        server.configFails = true;
        Robolectric.buildActivity(FirstIntroActivity.class).setup();
        waitFor(() -> prefs.contains(CipherClient.livetalk()));
        assertEquals(server.base(), StringCipher.decryptString(prefs.getString(CipherClient.livetalk(), null)));
    }

    @Test
    public void termsNeedBothBoxesThenOpenTheMenu() {
        TermsAcceptanceActivity terms = Robolectric.buildActivity(TermsAcceptanceActivity.class).setup().get();
        // The terms text is loaded from a bundled asset, not from the backend.
        assertEquals("file:///android_asset/termsofuse.html", shadowOf(terms.termsWebView).getLastLoadedUrl());
        View accept = terms.findViewById(R.id.randomvc);
        ((CheckBox) terms.findViewById(R.id.first_check)).setChecked(true);
        accept.performClick();
        assertEquals("Select Above Options to Continue", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(terms).getNextStartedActivity());
        assertFalse(prefs.getBoolean(CipherClient.tcondpar(), false));

        ((CheckBox) terms.findViewById(R.id.second_check)).setChecked(true);
        // Both boxes checked: the flag is saved before the menu opens and the terms screen
        // finishes.
        accept.performClick();
        assertTrue(prefs.getBoolean(CipherClient.tcondpar(), false));
        assertEquals(RVC_RCActivity.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
        assertTrue(terms.isFinishing());
    }

    @Test
    public void termsPageClosesWithUp() {
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        assertEquals("file:///android_asset/termsofuse.html", shadowOf(terms.webView).getLastLoadedUrl());
        assertEquals("Terms", terms.getSupportActionBar().getTitle());
        assertTrue((terms.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Clicking the home item is how the up arrow is simulated.
        shadowOf(terms).clickMenuItem(android.R.id.home);
        assertTrue(terms.isFinishing());
    }

    @Test
    public void menuAsksPermissionsExplainsRefusalAndOpensScreens() {
        RVC_RCActivity menu = Robolectric.buildActivity(RVC_RCActivity.class).setup().get();
        menu.findViewById(R.id.rvideocall).performClick();
        // Robolectric records the permission request under code 3 and also as a started activity
        // with the platform's request action.
        assertEquals(3, shadowOf(menu).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(menu).getNextStartedActivity().getAction());

        // Empty result arrays count as no grants, so the menu answers with the refusal dialog.
        menu.onRequestPermissionsResult(3, new String[0], new int[0]);
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets work posted by the click handler run before the started intent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(menu).getNextStartedActivity().getAction());
        // A second refusal shows the dialog again; the negative button only dismisses it and
        // starts nothing.
        menu.onRequestPermissionsResult(3, new String[0], new int[0]);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.isShowing());

        // Once all three permissions are granted, the same button skips the request and opens the
        // age screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        menu.findViewById(R.id.rvideocall).performClick();
        assertEquals(UserAgeInfoActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.rmessages).performClick();
        assertEquals(Activity_ChatList.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        menu.onBackPressed();
        // The exit prompt is a platform AlertDialog, unlike the appcompat one above, so it is
        // fetched through ShadowAlertDialog.
        android.app.AlertDialog exit = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void serviceStopShowsTheStopDialog() {
        // Set before creation so the menu shows the stop dialog during setup; a back press must
        // leave it open.
        prefs.edit().putBoolean(CipherClient.servicefg(), true).apply();
        RVC_RCActivity menu = Robolectric.buildActivity(RVC_RCActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RVC_RCActivity.StopToUseDialog && dialog.isShowing());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void newerVersionShowsTheUpdateDialogClosableOnlyWhenOptional() {
        // A stored version code of 5, above the 1 written by the config in the launch test, makes
        // the menu show the update dialog. Without up_priority the close button is visible and
        // dismissing works.
        prefs.edit().putInt(CipherClient.version_cd(), 5).apply();
        Robolectric.buildActivity(RVC_RCActivity.class).setup();
        Dialog optional = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, optional.findViewById(R.id.closedialog).getVisibility());
        optional.findViewById(R.id.closedialog).performClick();
        assertFalse(optional.isShowing());

        // The earlier entry of 5 is kept, so only priority changes. The close button is then gone
        // and back does not dismiss, making the update compulsory.
        prefs.edit().putBoolean(CipherClient.up_priority(), true).apply();
        Robolectric.buildActivity(RVC_RCActivity.class).setup();
        Dialog compulsory = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, compulsory.findViewById(R.id.closedialog).getVisibility());
        compulsory.onBackPressed();
        assertTrue(compulsory.isShowing());
    }

    @Test
    public void menuStoresTheBlockedAnswerForThisUser() throws Exception {
        // The static id is set before the menu is created so its blocked check uses it. The
        // server's block list is cleared in reset, but this static value stays set for later
        // tests.
        ChatApplication.uniqueId = "blocked-user";
        server.blocked.add(ChatApplication.uniqueId);
        Robolectric.buildActivity(RVC_RCActivity.class).setup();
        // The answer arrives asynchronously, so the test waits for the key to appear before
        // reading it.
        waitFor(() -> prefs.contains(CipherClient.blckedcheck()));
        assertTrue(prefs.getBoolean(CipherClient.blckedcheck(), false));
    }

    @Test
    public void adsNeverHoldUpTheMenuAndAdMobBannerStandsInForFan() {
        // With the fan banner off and a height of 150 stored, the menu places an AdMob AdView as
        // the first child of the banner container.
        prefs.edit().putBoolean(CipherClient.isfanbanner(), false).putInt(CipherClient.adaptivebannerheight(), 150).apply();
        // Permissions are granted up front so the messages click below navigates at once, showing
        // that the banner load does not block the menu.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        RVC_RCActivity menu = Robolectric.buildActivity(RVC_RCActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout banners = menu.findViewById(R.id.fabbancontainer);
        assertTrue(banners.getChildAt(0) instanceof AdView);
        menu.findViewById(R.id.rmessages).performClick();
        assertEquals(Activity_ChatList.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
