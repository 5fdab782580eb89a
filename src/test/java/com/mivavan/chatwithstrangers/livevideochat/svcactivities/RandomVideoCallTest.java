/*
 * Drives sign-up, partner search and video calls end to end under Robolectric against three
 * loopback servers started once for the class: prosody for chat, rest for the SDK's REST calls,
 * and backend for the app's own endpoints and search queue. Before each test, configure clears the
 * singletons the app caches and points AppConfig at the servers, so each test builds its chat
 * service, RTC client and call manager afresh under a new ANDROID_ID. The other user is a Peer, a
 * ChatService and QBRTCClient run inside the test that accepts or rejects calls and records the
 * callbacks it receives. Login and signalling finish off the main thread, so every check polls
 * through await.
 */
package com.mivavan.chatwithstrangers.livevideochat.svcactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.mivavan.chatwithstrangers.livevideochat.R;
import com.mivavan.chatwithstrangers.livevideochat.svcservices.MainService_VideoCall;
import com.quickblox.users.model.QBUser;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.chat.ui.ChatApplication;
import app.core.session.SessionData;
import app.helper.AppUtils;
import app.db.UsersDbHelper;
import app.livechat.video.core.util.CallManager;
import app.net.PingAlarmManager;
import app.net.StringCipher;
import app.sdk.webrtc.session.callbacks.SessionCallbacks;
import app.webrtc.ui.VideoCallFragment;
import backend.BackendServer;
import backend.Prosody;
import backend.SdkRestApi;
import com.quickblox.videochat.webrtc.QBRTCClient;
import com.quickblox.videochat.webrtc.QBRTCConfig;
import sdk.core.chat.ChatService;
import sdk.core.chat.ChatDialog;
import sdk.core.settings.config.AppConfig;
import webrtc.session.ConferenceType;
import webrtc.session.RTCSession;
import webrtc.session.SessionDescription;
import webrtc.session.WebRtcClient;

/** The random video call path against prosody, the SDK's REST replacement and the backend replacement on loopback. */
@RunWith(RobolectricTestRunner.class)
public class RandomVideoCallTest {
    /**
     * Started once in startServers and shared by every test, together with whatever state the
     * servers keep; that is why configure empties the backend's search queue first.
     */
    static Prosody prosody;
    static SdkRestApi rest;
    static BackendServer backend;
    /**
     * Counts the tests run so far; configure increments it to give each test its own ANDROID_ID,
     * and the blocked-user test builds its unique id from it.
     */
    static int devices;
    /**
     * Chat services of every Peer made during the test, logged out in logout along with the app's
     * own.
     */
    final List<ChatService> peers = new ArrayList<>();
    final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServers() throws Exception {
        // rest is built on prosody, so prosody must be running first; stopServers shuts them down
        // in the reverse order.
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
        // no searcher left waiting by an earlier test
        backend.sdkQueue.ids().forEach(backend.sdkQueue::leave);
        // AppConfig is one shared instance, so the REST endpoint and chat address are set again
        // for each test; the sign-up test changes chatPort and depends on this reset.
        AppConfig config = AppConfig.getInstance();
        config.apiEndpoint = rest.endpoint();
        config.chatHost = config.chatDomain = Prosody.DOMAIN;
        config.chatPort = prosody.port;
        // Nulling these cached singletons makes the app create a new chat service, RTC client,
        // preference store, database helper and call manager against the config above, instead of
        // reusing objects bound to the previous test's user.
        ChatService.instance = null;
        QBRTCClient.instance = null;
        AppUtils.preferenceStore = null;
        AppUtils.dbHelperFactory = null;
        CallManager.instance = null;
        CallManager.activeSession = null;
        // the SDK keys as the config screen stores them
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString(CipherClient.key_appid(), StringCipher.encryptString("7"))
                .putString(CipherClient.key_auth_key(), StringCipher.encryptString("key"))
                .putString(CipherClient.key_auth_secret(), StringCipher.encryptString("secret"))
                .putString(CipherClient.key_acck(), StringCipher.encryptString("account")).commit();
        // The pre-increment gives d1 to the first test, d2 to the second, and so on, so each test
        // appears as a device it has not signed up from before.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "d" + ++devices);
        // Camera 0 faces front and camera 1 keeps the default CameraInfo facing, which is back, so
        // the camera switch has a second camera to move to.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
    }

    @After
    public void logout() {
        // Ends the app's chat session and every peer's, so no chat connection outlives the test.
        ChatService.getInstance().logout();
        for (ChatService peer : peers) {
            peer.logout();
        }
    }

    @Test
    public void signUpLogsIntoChatAndOpensThePartnerScreen() throws Exception {
        UserLoginInfoActivity login = Robolectric.buildActivity(UserLoginInfoActivity.class).setup().get();
        View next = login.findViewById(R.id.nextfromlogin);
        // With the name still empty, the username check is the first to fail.
        next.performClick();
        assertDialog("Username Requires");
        login.userNameField.setText("Ann");
        // The end icon of the text field box clears the field, which the next line checks.
        login.textFieldBoxes.getEndIconImageButton().performClick();
        assertEquals("", login.userNameField.getText().toString());
        login.userNameField.setText("Ann");
        next.performClick();
        assertDialog("Select Gender");
        login.genderSpinner.setSelection(1);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The original network info is kept before it is cleared, so the connectivity check fails
        // once and is then restored.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        next.performClick();
        assertDialog("Internet Requires!");
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The first click that passes every check shows the rate dialog; declining it stores
        // ratedialog, so later clicks go straight on to the login service.
        next.performClick();
        UserLoginInfoActivity.RateDialog rate = (UserLoginInfoActivity.RateDialog) ShadowDialog.getLatestDialog();
        rate.noButton.performClick();
        assertTrue(login.prefs.getBoolean("ratedialog", false));

        // no chat server at that address: the chat login fails
        AppConfig.getInstance().chatPort = 1;
        next.performClick();
        // Waits for the login screen to start its service, then runs that service inside the test,
        // routing its result back to the screen.
        runLoginService(login);
        await(() -> isDialog("Something went wrong!"));

        // with the chat server: the login is taken by now, so the user signs in and logs in
        ChatService.instance = null;
        AppConfig.getInstance().chatPort = prosody.port;
        next.performClick();
        runLoginService(login);
        // The login screen finishes only after sign-up and the chat login succeed, and it then
        // starts the partner screen.
        await(() -> login.isFinishing());
        Intent partner = shadowOf(login).getNextStartedActivity();
        assertEquals(Activity_VideoCallPartner.class.getName(), partner.getComponent().getClassName());
        assertTrue(ChatService.getInstance().isLoggedIn());
        assertTrue(QBRTCClient.instance.processCalls);
        assertNotNull(PingAlarmManager.instance);
        assertEquals(login.qbUser.getId(), SessionData.getInstance().getCurrentUser().getId());
        // The generated chat password must not contain the device id.
        assertFalse(login.qbUser.getPassword().contains(login.androidId));
        assertEquals("VideoChatRoom", SessionData.getInstance().prefs.getString("current_room_name", null));
    }

    @Test
    public void searchCallsTheWaitingPartnerAndAPhoneCallHangsUp() throws Exception {
        Activity_VideoCallPartner partner = Robolectric.buildActivity(Activity_VideoCallPartner.class, signIn()).setup().get();
        Peer bob = new Peer("Bob");
        // Bob searches first and finds nobody waiting, so he stays in the backend queue until Ann
        // searches.
        assertEquals(0, bob.search().length());
        partner.searchButton.performClick();
        MainRandomVideoCall call = openCallScreen(partner);
        // eventUserIds reads the opponents of the last call event rest recorded; once it lists
        // only Bob, Ann's search has called him.
        await(() -> eventUserIds().equals(Arrays.asList(bob.user.getId())));
        VideoCallFragment fragment = (VideoCallFragment) call.getSupportFragmentManager().findFragmentByTag(VideoCallFragment.TAG);
        await(() -> fragment.isRemoteVideoShown && bob.session.getState() == WebRtcClient.SessionState.QB_RTC_SESSION_CONNECTED);
        assertEquals(WebRtcClient.SessionState.QB_RTC_SESSION_CONNECTED, call.currentSession.getState());
        // Bob's remote track draws into the fragment's main view and the local track into its
        // small view.
        assertSame(fragment.mainVideoView, call.currentSession.remoteVideoTracks.get(bob.user.getId()).sink);
        assertSame(fragment.localVideoView, call.currentSession.starter.localVideoTrack.sink);
        // The connecting notice was attached when the screen was created and is detached once the
        // call connects.
        assertNull(call.notificationView.getParent());
        // The app's users table reaches two rows by the time the call is up.
        await(() -> users() == 2);

        // Unchecking the toggle disables the local video track; it is checked again before the
        // switch so the track is enabled afterwards.
        fragment.cameraToggle.setChecked(false);
        assertFalse(call.currentSession.starter.localVideoTrack.videoTrack.enabled());
        fragment.cameraToggle.setChecked(true);
        fragment.switchCameraButton.performClick();
        // The switch button stays disabled while the camera switches, so waiting for it to be
        // enabled again means the switch to the back camera has finished.
        await(() -> !fragment.isFrontCamera && fragment.switchCameraButton.isEnabled());
        assertTrue(call.currentSession.starter.localVideoTrack.videoTrack.enabled());

        // a phone call presses the disconnect button: both sides end
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        await(() -> call.isFinishing() && bob.session.isDestroyed());
        // Bob's callbacks saw only the hang-up, with no reject or stop.
        assertEquals(Arrays.asList("hangUp"), bob.seen);

        // the next partner rejects the call: the call screen closes
        bob.reject = true;
        bob.search();
        partner.searchButton.performClick();
        MainRandomVideoCall rejected = openCallScreen(partner);
        await(() -> rejected.isFinishing() && rejected.currentSession.isDestroyed());
        // Once the rejected session is destroyed, the call manager no longer holds an active
        // session.
        assertNull(CallManager.activeSession);
    }

    @Test
    public void aCallWhileWaitingOpensTheCallScreenAndACallNeverStartedIsRejected() throws Exception {
        ActivityController<Activity_VideoCallPartner> controller = Robolectric.buildActivity(Activity_VideoCallPartner.class, signIn()).setup();
        Activity_VideoCallPartner partner = controller.get();
        partner.searchButton.performClick();
        Integer ann = partner.currentUser.getId();
        // Waiting until Ann's id is in the queue makes sure her search is registered before Bob
        // calls her.
        await(() -> backend.sdkQueue.ids().contains(String.valueOf(ann)));
        Peer bob = new Peer("Bill");
        // a group call whose first opponent is gone before it starts still calls the next one
        bob.call(0, ann);
        // Closes the connection to user 0, the first opponent, before Ann's screen opens, so only
        // the call to Ann can connect.
        bob.session.connections.get(0).close();
        // incomingCall follows the app's own hand-off: the partner screen is brought back, and
        // that screen then starts the call screen.
        MainRandomVideoCall call = Robolectric.buildActivity(MainRandomVideoCall.class, incomingCall(controller)).setup().get();
        await(() -> call.currentSession.getState() == WebRtcClient.SessionState.QB_RTC_SESSION_CONNECTED
                && bob.session.getState() == WebRtcClient.SessionState.QB_RTC_SESSION_CONNECTED);
        // onUserStateChanged, recorded as accepted, is the only callback Bob saw.
        assertEquals(Arrays.asList("accepted"), bob.seen);
        // A hang-up from Bob's side ends Ann's call screen.
        bob.session.hangUp(new HashMap<String, String>());
        await(() -> call.isFinishing());

        // a call whose screen never comes to the front is rejected after the answer interval
        QBRTCConfig.answerTimeInterval = 0;
        bob.call(ann);
        Intent intent = incomingCall(controller);
        QBRTCConfig.answerTimeInterval = 5;
        MainRandomVideoCall unanswered = Robolectric.buildActivity(MainRandomVideoCall.class, intent).create().get();
        // Moves the main looper's clock forward five seconds, the length of the restored answer
        // interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> unanswered.isFinishing() && bob.session.isDestroyed());
        // Only onSessionStopped reached Bob, recorded as rejected.
        assertEquals(Arrays.asList("rejected"), bob.seen);
    }

    @Test
    public void aBlockedUserIsToldAndLeavingTheScreenLeavesTheQueueAndSignsOut() throws Exception {
        ChatApplication.uniqueId = "device" + devices; // the device's id, which Robolectric leaves unset
        // Puts this device on the backend's blocked list before the partner screen opens.
        backend.blocked.add(ChatApplication.uniqueId);
        // With the check counter at 5, the partner screen asks the backend whether the user is
        // blocked and stores the result under blckedcheck.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putInt(CipherClient.checknum(), 5).commit();
        ActivityController<Activity_VideoCallPartner> controller = Robolectric.buildActivity(Activity_VideoCallPartner.class, signIn()).setup();
        Activity_VideoCallPartner partner = controller.get();
        Integer ann = partner.currentUser.getId();
        await(() -> partner.prefs.getBoolean(CipherClient.blckedcheck(), false));
        partner.searchButton.performClick();
        // A blocked user's search still joins the queue, as the next line checks, but the screen
        // shows the violation dialog.
        await(() -> isDialog(app.getString(R.string.violation_title)));
        assertTrue(backend.sdkQueue.ids().contains(String.valueOf(ann)));
        // Pausing the partner screen takes the user out of the search queue.
        controller.pause();
        await(() -> backend.sdkQueue.ids().isEmpty());

        partner.onBackPressed();
        assertTrue(partner.isFinishing());
        controller.stop().destroy();
        // Destroying the screen deletes the user from rest, logs out of chat, clears the session
        // preferences and empties the users table.
        await(() -> !rest.users.containsKey(ann));
        assertFalse(ChatService.getInstance().isLoggedIn());
        assertTrue(SessionData.getInstance().prefs.getAll().isEmpty());
        assertEquals(0, users());
    }

    /** Signs a new user up on the login screen; gives the intent that opens the partner screen. */
    Intent signIn() throws Exception {
        UserLoginInfoActivity login = Robolectric.buildActivity(UserLoginInfoActivity.class).setup().get();
        // Storing ratedialog beforehand skips the rate dialog, so one click goes straight to the
        // login service.
        login.prefsEditor.putBoolean("ratedialog", true).commit();
        login.userNameField.setText("Ann");
        login.genderSpinner.setSelection(0);
        login.findViewById(R.id.nextfromlogin).performClick();
        runLoginService(login);
        // The login screen's next started activity is the partner screen; its intent is handed
        // back for the test to build.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The call screen shows the connecting notice from its start, before the call can connect. */
    MainRandomVideoCall openCallScreen(Activity_VideoCallPartner partner) throws Exception {
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Only create runs at first, so the notice can be checked before start, postCreate and
        // resume let the call go on.
        ActivityController<MainRandomVideoCall> screen = Robolectric.buildActivity(MainRandomVideoCall.class, shadowOf(app).getNextStartedActivity()).create();
        assertNotNull(screen.get().notificationView.getParent());
        return screen.start().postCreate(null).resume().visible().get();
    }

    /** The call makes the partner screen come back for it, which opens the call screen. */
    Intent incomingCall(ActivityController<Activity_VideoCallPartner> controller) throws Exception {
        // The app first starts the partner screen with isRunForCall; delivering that intent to the
        // live screen through newIntent makes it start the call screen marked with
        // conversation_reason.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent forCall = shadowOf(app).getNextStartedActivity();
        assertTrue(forCall.getBooleanExtra("isRunForCall", false));
        controller.newIntent(forCall);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertTrue(call.getBooleanExtra("conversation_reason", false));
        return call;
    }

    /**
     * Counts rows in the users table of the app's database; the helper is closed even if the query
     * throws.
     */
    long users() {
        UsersDbHelper helper = new UsersDbHelper(app);
        try {
            return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "users");
        } finally {
            helper.close();
        }
    }

    /**
     * Gives the opponent ids of the last event rest recorded, or an empty list before any event,
     * so await can poll this before a call exists.
     */
    List<Integer> eventUserIds() {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement id : rest.events.isEmpty() ? new JsonArray() : rest.events.get(rest.events.size() - 1).getAsJsonArray("userIds")) {
            ids.add(id.getAsInt());
        }
        return ids;
    }

    /** Another user: the SDK's chat service and RTC client driven from the test; it accepts each call, or rejects it. */
    class Peer implements SessionCallbacks {
        final QBUser user;
        final ChatService chat = new ChatService();
        final QBRTCClient client;
        /**
         * The test thread reads seen and session while RTC callbacks write them on other threads,
         * hence the copy-on-write list and the volatile fields.
         */
        final List<String> seen = new CopyOnWriteArrayList<>();
        volatile RTCSession session;
        volatile boolean reject;

        Peer(String name) throws Exception {
            // Signs up with the same app id "7" stored in configure and the room name the app
            // stores as current_room_name, then logs in to chat as that user.
            user = new QBUser(rest.signUp("7", name, "pass", name, "VideoChatRoom").get("id").getAsInt());
            chat.login(user, "pass");
            peers.add(chat);
            client = new QBRTCClient(app, chat);
            // When another user opens a dialog with the peer, that dialog is added for signalling
            // so call messages in it reach client.
            chat.getChatManager().dialogCreatedListeners.add((with, initiator) -> {
                if (!initiator) {
                    client.addSignalingDialog((ChatDialog) with);
                }
            });
            client.addSessionCallbacksListener(this);
            // From here the peer's client takes incoming calls and reports them through the
            // callbacks below.
            client.prepareToProcessCalls();
        }

        /**
         * Asks the backend to search with the peer's id and login in the headers; the data array
         * is empty when nobody else waits, and the tests rely on the peer then staying queued.
         */
        JSONArray search() throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(backend.base() + CipherClient.ocurlg()).openConnection();
            connection.setRequestProperty("userid", String.valueOf(user.getId()));
            connection.setRequestProperty("name", user.getLogin());
            return new JSONObject(new String(connection.getInputStream().readAllBytes())).getJSONArray("data");
        }

        /**
         * Starts an outgoing video call to the given ids in order; registering the session in
         * client.sessions lets incoming signalling for it find the session.
         */
        void call(Integer... userIds) {
            seen.clear();
            session = new RTCSession(client, new SessionDescription(user.getId(), new ArrayList<>(Arrays.asList(userIds)),
                    ConferenceType.QB_CONFERENCE_TYPE_VIDEO), app, client.handler, client.sessionCallbacks);
            client.sessions.put(session.sessionDescription.sessionId, session);
            session.startCall(new HashMap<String, String>());
        }

        @Override
        public void onSessionStarted(RTCSession incoming) {
            seen.clear();
            session = incoming;
            if (reject) {
                incoming.rejectCall(new HashMap<String, String>());
            } else {
                incoming.acceptCall(new HashMap<String, String>());
            }
        }

        @Override
        public void onUserStateChanged(RTCSession session, Integer userId, Map<String, String> userInfo) {
            seen.add("accepted");
        }

        @Override
        public void onSessionStopped(RTCSession session, Integer userId, Map<String, String> userInfo) {
            seen.add("rejected");
        }

        @Override
        public void onHangUp(RTCSession session, Integer userId, Map<String, String> userInfo) {
            seen.add("hangUp");
        }
    }

    /** Robolectric's createPendingResult gives no PendingIntent: a broadcast one stands for it and hands the result to the screen. */
    void runLoginService(UserLoginInfoActivity login) throws Exception {
        await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        // The service reports through this broadcast PendingIntent, and the receiver registered
        // below turns the broadcast into the screen's activity result.
        start.putExtra("pending_intent", PendingIntent.getBroadcast(app, 0, new Intent("login_result"), 0));
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent data) {
                // Forwards the broadcast's result code and data to onActivityResult with request
                // code 1002.
                shadowOf(login).callOnActivityResult(1002, getResultCode(), data);
            }
        }, new IntentFilter("login_result"));
        // Runs the service inside the test with start id 1.
        Robolectric.buildService(MainService_VideoCall.class, start).create().startCommand(0, 1);
    }

    /**
     * True only when the latest dialog is showing and the text of its title_dialog view equals
     * title; no dialog or no title view gives false.
     */
    static boolean isDialog(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView titleView = dialog == null ? null : dialog.findViewById(R.id.title_dialog);
        return titleView != null && dialog.isShowing() && title.contentEquals(titleView.getText());
    }

    static void assertDialog(String title) {
        assertTrue(title, isDialog(title));
        // Dismissing the dialog means a later isDialog call only matches a dialog shown after this
        // one.
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** Runs the main looper until the condition holds, 20 s at most; a failure names the app's call sessions and their states. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds of idling the looper and sleeping 20 ms gives the 20 s limit; the condition
        // is checked once more in the assertion.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Map<String, WebRtcClient.SessionState> sessions = new HashMap<>();
        if (QBRTCClient.instance != null) {
            QBRTCClient.instance.sessions.forEach((id, session) -> sessions.put(id, session.getState()));
        }
        assertTrue("sessions " + sessions + ", logged in " + (ChatService.instance != null && ChatService.instance.isLoggedIn()), condition.getAsBoolean());
    }
}
