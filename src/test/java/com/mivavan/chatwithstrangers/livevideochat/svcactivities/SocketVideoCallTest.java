/*
 * Covers the socket path under Robolectric: the age and nickname screens, the partner search with
 * its queue and block check, and the call screen's signalling, controls, report and endings, all
 * against one BackendServer started for the class. A Partner is a second socket.io client run in
 * the test: it searches over HTTP, sends offers, answers and rejects, and queues each message it
 * receives by event so next can take them in order. The app's signalling socket and client are
 * static, so tearDown disconnects and clears them, disconnects the partner and empties the search
 * queue before the next test. Waiting advances the main looper's clock.
 */
package com.mivavan.chatwithstrangers.livevideochat.svcactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.mivavan.chatwithstrangers.livevideochat.R;
import com.mivavan.chatwithstrangers.livevideochat.dialogs.report.ReportDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.chat.ui.ChatApplication;
import app.net.CallSignalingClient;
import app.ui.dialog.UserCreatingDialog;
import backend.BackendServer;
import io.socket.client.IO;
import io.socket.client.Socket;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.webrtc.CameraCapturer;

/** The socket video path: age, nickname, partner search and call screens against the backend replacement and its relay. */
@RunWith(RobolectricTestRunner.class)
public class SocketVideoCallTest {
    /**
     * A minimal session description with one audio and one video section, each carrying an msid
     * line, used by the partner as both its offer and its answer.
     */
    static final String SDP = "v=0\r\nm=audio 9 RTP/AVP 0\r\na=msid:p pa\r\nm=video 9 RTP/AVP 0\r\na=msid:p pv\r\n";
    /**
     * Started once in startServer and shared by every test; its blocked list, reports and queue
     * persist between tests, so the tests undo what they add.
     */
    static BackendServer server;
    Application app;
    /**
     * JUnit makes a new test instance for each test, so this is null unless the test creates a
     * partner.
     */
    Partner partner;

    @BeforeClass
    public static void startServer() throws Exception {
        // the SDP type names the signalling compares with canonicalForm()
        System.setProperty(CipherClient.ofr(), "offer");
        System.setProperty(CipherClient.ans(), "answer");
        // The type names are set as system properties before the server starts and before any
        // screen runs.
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
        // "me" is the id the block test adds to the server's blocked list.
        ChatApplication.uniqueId = "me";
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0 faces front and camera 1 faces back, so switching cameras changes the local
        // view's mirroring.
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamera.addCameraInfo(1, back);
        // Granted before each test so the screens already hold camera and microphone permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // The signalling socket and client are static; clearing them makes the next test connect
        // again.
        if (CallSignalingClient.socket != null) {
            CallSignalingClient.socket.disconnect();
        }
        CallSignalingClient.socket = null;
        CallSignalingClient.instance = null;
        if (partner != null) {
            partner.socket.disconnect();
        }
        // Removes every user still waiting so the next search starts with an empty queue.
        for (String id : server.socketQueue.ids()) {
            server.socketQueue.leave(id);
        }
    }

    @Test
    public void ageScreenShowsStoresAndGoesOnByTheConfiguredPath() {
        UserAgeInfoActivity age = Robolectric.setupActivity(UserAgeInfoActivity.class);
        // With nothing stored, the picker starts at 22.
        assertEquals(22, age.agePicker.getValue());
        age.agePicker.setValue(30);
        age.findViewById(R.id.nextfromage).performClick();
        assertEquals(30, prefs().getInt("ageofuser", 0));
        // Without the callty flag, the age screen goes on to the nickname screen.
        assertEquals(UserSLoginActivity.class.getName(), shadowOf(age).getNextStartedActivity().getComponent().getClassName());

        // With callty set, the same button leads to UserLoginInfoActivity instead, and the picker
        // shows the stored 30.
        prefs().edit().putBoolean(CipherClient.callty(), true).apply();
        age = Robolectric.setupActivity(UserAgeInfoActivity.class);
        assertEquals(30, age.agePicker.getValue());
        age.findViewById(R.id.nextfromage).performClick();
        assertEquals(UserLoginInfoActivity.class.getName(), shadowOf(age).getNextStartedActivity().getComponent().getClassName());
        age.backButton.performClick();
        assertTrue(age.isFinishing());
    }

    @Test
    public void nicknameScreenChecksRatesThenConnects() throws Exception {
        UserSLoginActivity login = Robolectric.setupActivity(UserSLoginActivity.class);
        View next = login.findViewById(R.id.nextfromlogin);
        // The three checks run in order: name, gender, connectivity; each failure shows its
        // message in the latest dialog.
        next.performClick();
        assertEquals("Please enter username or nickname to meet the strangers.", lastMessage());
        login.userNameField.setText("Neo");
        next.performClick();
        assertEquals("Select your Gender", lastMessage());
        login.genderSpinner.setSelection(0);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        next.performClick();
        assertEquals("Internet requires to get connected..", lastMessage());
        shadowOf(connectivity).setActiveNetworkInfo(network);

        next.performClick();
        UserSLoginActivity.RateDialog rate = (UserSLoginActivity.RateDialog) ShadowDialog.getLatestDialog();
        // The first yes only animates the text and keeps the dialog open; after the fifth smiley
        // is chosen, yes closes it and opens a link ending in id= and the package name.
        rate.yesButton.performClick();
        assertNotNull(rate.rateFirstText.getAnimation());
        assertTrue(rate.isShowing());
        rate.smileRating.getChildAt(4).performClick();
        rate.yesButton.performClick();
        assertFalse(rate.isShowing());
        assertTrue(shadowOf(login).getNextStartedActivity().getDataString().endsWith("id=" + app.getPackageName()));

        // Once rated, the rate dialog is not shown again; the creating dialog stays up until the
        // socket connects and the search screen is started.
        next.performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof UserSLoginActivity.RateDialog);
        assertTrue(UserCreatingDialog.dialog.isShowing());
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent search = shadowOf(login).getNextStartedActivity();
        assertEquals(VideoCallPartnerFinding.class.getName(), search.getComponent().getClassName());
        assertEquals("Neo", search.getStringExtra("self_username"));
        assertTrue(CallSignalingClient.socket.connected());
        assertFalse(UserCreatingDialog.dialog.isShowing());
    }

    @Test
    public void partnerSearchQueuesLeavesRechecksAndBlocks() throws Exception {
        ActivityController<VideoCallPartnerFinding> controller = searchScreen();
        VideoCallPartnerFinding finding = controller.get();
        search(finding);
        // the only searcher waits in the queue, and leaves it with the screen
        await(() -> finding.isCallPending);
        // appId is the user_id the app stored in its default preferences, so the app's own user is
        // the one queued.
        assertTrue(server.socketQueue.ids().contains(String.valueOf(appId())));
        assertEquals(View.VISIBLE, finding.searchingText.getVisibility());
        // Pausing the search screen takes the user out of the queue.
        controller.pause();
        await(() -> server.socketQueue.ids().isEmpty());

        TextView terms = finding.findViewById(R.id.linksdsn);
        Spanned text = (Spanned) terms.getText();
        // The first clickable span in the terms text opens TermsActivity.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(terms);
        assertEquals(TermsActivity.class.getName(), shadowOf(finding).getNextStartedActivity().getComponent().getClassName());

        // the fifth resume asks the backend whether the user is blocked
        server.blocked.add("me");
        // With the counter at 5, the resume runs the block check, which resets the counter to 0
        // and stores blckedcheck.
        prefs().edit().putInt(CipherClient.checknum(), 5).apply();
        controller.resume();
        await(() -> prefs().getBoolean(CipherClient.blckedcheck(), false));
        assertEquals(0, prefs().getInt(CipherClient.checknum(), -1));
        finding.searchButton.performClick();
        assertEquals(app.getString(R.string.violation_description), lastMessage());
        // The server is shared, so the block is lifted before other tests search.
        server.blocked.clear();
    }

    @Test
    public void callerCallsTheWaitingPartner() throws Exception {
        partner = new Partner("Ann", 11);
        // Ann searches first and finds nobody, so she waits in the queue for the app's user.
        assertEquals(0, partner.search().length());
        VideoCallPartnerFinding finding = searchScreen().get();
        search(finding);
        await(() -> shadowOf(finding).peekNextStartedActivity() != null);
        Intent intent = shadowOf(finding).getNextStartedActivity();
        // The app's search finds Ann and opens the call screen with the init flag, making the app
        // the caller.
        assertTrue(intent.getBooleanExtra(CipherClient.init(), false));

        MainLVCallingActivity call = Robolectric.buildActivity(MainLVCallingActivity.class, intent).setup().get();
        // The caller's first message to Ann is nc, carrying its name and user id.
        JSONObject nc = partner.next(CipherClient.nc());
        assertEquals("Neo", nc.getString(CipherClient.onam()));
        assertEquals(appId(), nc.getInt(CipherClient.opuid()));
        // Ann's rfc reply makes the app send its offer, which carries a video section.
        partner.send(CipherClient.rfc(), new JSONObject().put(CipherClient.typ(), CipherClient.rfc()).put(CipherClient.onam(), "Neo"));
        JSONObject offer = partner.next(CipherClient.ofr());
        assertEquals("Neo", offer.getString(CipherClient.onam()));
        assertTrue(offer.getJSONObject(CipherClient.ofr()).getString(CipherClient.sdp()).contains("m=video"));
        // The answer gives the call id "ann"; the app then connects and sends a cdate message with
        // its own description.
        partner.send(CipherClient.ans(), new JSONObject().put(CipherClient.typ(), "answer").put(CipherClient.callid(), "ann")
                .put(CipherClient.ofr(), new JSONObject().put(CipherClient.sdp(), SDP)));
        await(() -> call.connected);
        assertNotNull(partner.next(CipherClient.cdate()).getJSONObject(CipherClient.cdate()).getString(CipherClient.sdp()));
        assertEquals("Ann", call.callerNameView.getText().toString());
        assertEquals("ann", call.callId);
    }

    @Test
    public void calleeAnswersTheOfferAndShowsTheControls() throws Exception {
        VideoCallPartnerFinding finding = searchScreen().get();
        search(finding);
        await(() -> finding.isCallPending);
        partner = new Partner("Bob", 22);
        // Bob's search finds the app's user already waiting.
        assertEquals(appId(), partner.search().getJSONObject(0).getInt(CipherClient.cuid()));
        // Bob opens with nc, and the app's rfc reply carries Bob's name.
        partner.send(CipherClient.nc(), new JSONObject().put(CipherClient.typ(), CipherClient.nc()).put(CipherClient.onam(), "Bob"));
        assertEquals("Bob", partner.next(CipherClient.rfc()).getString(CipherClient.onam()));

        // call sends Bob's offer; the app's answer has type "answer" and an audio section, and a
        // cdate message follows.
        MainLVCallingActivity call = call(finding);
        JSONObject answer = partner.next(CipherClient.ans());
        assertEquals("answer", answer.getString(CipherClient.typ()));
        assertTrue(answer.getJSONObject(CipherClient.ofr()).getString(CipherClient.sdp()).contains("m=audio"));
        assertNotNull(partner.next(CipherClient.cdate()));
        assertEquals("Bob", call.callerNameView.getText().toString());
        // The call controls are all visible once the call connects.
        for (View control : new View[]{call.muteButton, call.cameraToggleButton, call.switchCameraButton, call.reportUserView, call.callTimer}) {
            assertEquals(View.VISIBLE, control.getVisibility());
        }
        // The local view is mirrored because the front camera is in use.
        assertTrue(call.remoteView.getVisibility() == View.VISIBLE && call.localView.isMirror());
    }

    @Test
    public void inCallControlsAndReport() throws Exception {
        VideoCallPartnerFinding finding = searchScreen().get();
        search(finding);
        await(() -> finding.isCallPending);
        partner = new Partner("Bob", 22);
        MainLVCallingActivity call = call(finding);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

        // Each click flips the microphone mute and swaps the button's background between the
        // active and inactive drawables.
        call.muteButton.performClick();
        assertTrue(audio.isMicrophoneMute());
        assertSame(R.drawable.scall_round_active, call.muteButton);
        call.muteButton.performClick();
        assertFalse(audio.isMicrophoneMute());
        assertSame(R.drawable.scall_round_deactive, call.muteButton);

        // Toggling the camera stops and restarts capture on the call's CameraCapturer.
        CameraCapturer camera = (CameraCapturer) call.videoCapturer;
        call.cameraToggleButton.performClick();
        assertFalse(camera.isCapturing());
        assertSame(R.drawable.scall_round_active, call.cameraToggleButton);
        call.cameraToggleButton.performClick();
        assertTrue(camera.isCapturing());

        // The first switch moves to the back camera and clears mirroring; the second returns to
        // the front.
        call.switchCameraButton.performClick();
        await(() -> !call.localView.isMirror());
        call.switchCameraButton.performClick();
        await(() -> call.localView.isMirror());

        call.reportUserView.performClick();
        assertTrue(ReportDialog.dialog.isShowing());
        // The report names the call id "bob" that callScreen sent, then the app rejects the call
        // to the partner and finishes.
        ReportDialog.dialog.findViewById(R.id.report_sexual).performClick();
        await(() -> !server.reports.isEmpty());
        assertEquals(new BackendServer.Report("bob", "Video_Sexual_Content"), server.reports.get(0));
        assertNotNull(partner.next(CipherClient.rjc()));
        assertTrue(call.isFinishing());
    }

    @Test
    public void hangUpBackAndRemoteRejectEndTheCall() throws Exception {
        VideoCallPartnerFinding finding = searchScreen().get();
        search(finding);
        await(() -> finding.isCallPending);
        partner = new Partner("Bob", 22);

        MainLVCallingActivity call = call(finding);
        // Hanging up sends rjc with the app's user id and releases the factory, sources, texture
        // helper and EGL base.
        call.hangUpButton.performClick();
        assertEquals(appId(), partner.next(CipherClient.rjc()).getInt(CipherClient.opuid()));
        assertTrue(call.isFinishing());
        assertTrue(call.peerConnectionFactory == null && call.videoSource == null && call.audioSource == null
                && call.surfaceTextureHelper == null && call.eglBase == null);

        MainLVCallingActivity second = call(finding);
        // Back asks for confirmation; only the positive button ends the call.
        second.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNotNull(partner.next(CipherClient.rjc()));
        assertTrue(second.isFinishing());

        MainLVCallingActivity third = call(finding);
        // An rjc from the partner finishes the call screen on its own.
        partner.send(CipherClient.rjc(), new JSONObject().put(CipherClient.typ(), CipherClient.rjc()));
        await(third::isFinishing);

        // a call screen the system destroys ends its call too
        ActivityController<MainLVCallingActivity> fourth = callScreen(finding);
        CameraCapturer camera = (CameraCapturer) fourth.get().videoCapturer;
        // Destroying the screen stops capture, drops the peer connection and factory and removes
        // the signalling client's call listener.
        fourth.destroy();
        assertFalse(camera.isCapturing());
        assertTrue(fourth.get().peerConnection == null && fourth.get().peerConnectionFactory == null);
        assertNull(CallSignalingClient.getInstance().callListener);
    }

    /** The partner search screen of user "Neo", as the nickname screen opens it. */
    ActivityController<VideoCallPartnerFinding> searchScreen() {
        // Carries the same self_username extra the nickname screen puts in.
        Intent intent = new Intent(app, VideoCallPartnerFinding.class).putExtra("self_username", "Neo");
        return Robolectric.buildActivity(VideoCallPartnerFinding.class, intent).setup();
    }

    /** Presses search; the screen connects to the relay first, then asks the backend. */
    void search(VideoCallPartnerFinding finding) throws Exception {
        // Returns once the searching text is visible.
        finding.searchButton.performClick();
        await(() -> finding.searchingText.getVisibility() == View.VISIBLE);
    }

    /** The partner offers a call; the search screen opens the call screen, which answers until connected. */
    MainLVCallingActivity call(VideoCallPartnerFinding finding) throws Exception {
        return callScreen(finding).get();
    }

    ActivityController<MainLVCallingActivity> callScreen(VideoCallPartnerFinding finding) throws Exception {
        // Sends Bob's video offer with call id "bob", waits for the search screen to start the
        // call screen, builds that screen fully and waits until it connects; call wraps this for
        // tests that don't need the controller.
        partner.send(CipherClient.ofr(), new JSONObject().put(CipherClient.typ(), "offer").put(CipherClient.isvid(), true)
                .put(CipherClient.onam(), "Bob").put(CipherClient.callid(), "bob").put(CipherClient.ofr(), new JSONObject().put(CipherClient.sdp(), SDP)));
        await(() -> shadowOf(finding).peekNextStartedActivity() != null);
        ActivityController<MainLVCallingActivity> call = Robolectric.buildActivity(MainLVCallingActivity.class, shadowOf(finding).getNextStartedActivity()).setup();
        await(() -> call.get().connected);
        return call;
    }

    /**
     * The package-named preferences file where the screens keep ageofuser, callty, checknum and
     * blckedcheck.
     */
    SharedPreferences prefs() {
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    int appId() {
        // Gives 0 when the app has not stored a user id.
        return PreferenceManager.getDefaultSharedPreferences(app).getInt("user_id", 0);
    }

    static String lastMessage() {
        // The text of the message_dialog view in the latest dialog; this throws if no dialog has
        // been shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.message_dialog)).getText().toString();
    }

    void assertSame(int drawable, View view) {
        // Compares constant states, because each getDrawable call returns a new drawable object
        // while drawables from the same resource share their constant state.
        assertEquals(app.getDrawable(drawable).getConstantState(), view.getBackground().getConstantState());
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds (10 s at most). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 steps of 20 ms of looper time and 20 ms of sleep give the 10 s limit, and delayed
        // posts run as the clock moves.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The partner's app: a second socket.io client on the relay, speaking the same messages. */
    class Partner {
        final int id;
        final Socket socket;
        /**
         * One queue per event name, filled by the socket's thread and drained by the test through
         * next.
         */
        final Map<String, BlockingQueue<JSONObject>> received = new ConcurrentHashMap<>();

        Partner(String name, int id) throws Exception {
            this.id = id;
            IO.Options options = new IO.Options();
            // A forced new connection keeps the partner off the app's socket manager, and with
            // reconnection off a disconnect in tearDown stays final.
            options.forceNew = true;
            options.reconnection = false;
            // The query carries the partner's name, id and auth value, and the transport is
            // websocket only.
            options.query = "token=" + name + "&userid=" + id + "&authns=" + CipherClient.solcue();
            options.transports = new String[]{"websocket"};
            socket = IO.socket(server.socketAddress(), options);
            // Listeners are registered before connect so no message is missed; each message's
            // first argument is queued under its event.
            for (String event : new String[]{CipherClient.nc(), CipherClient.ofr(), CipherClient.ans(), CipherClient.cdate(), CipherClient.rjc(), CipherClient.rfc()}) {
                socket.on(event, args -> queue(event).add((JSONObject) args[0]));
            }
            CountDownLatch connected = new CountDownLatch(1);
            socket.once(Socket.EVENT_CONNECT, args -> connected.countDown());
            socket.connect();
            // Fails the test if the connection is not made within 10 seconds.
            assertTrue(connected.await(10, TimeUnit.SECONDS));
            // the relay takes the user in its own connect listener, which may come after the client's
            await(() -> !server.relay.name(String.valueOf(id)).isEmpty());
        }

        BlockingQueue<JSONObject> queue(String event) {
            // computeIfAbsent on the concurrent map makes the socket thread and the test share a
            // single queue per event.
            return received.computeIfAbsent(event, key -> new LinkedBlockingQueue<>());
        }

        JSONObject next(String event) throws InterruptedException {
            // Waits up to await's limit for a message, then takes the oldest one.
            await(() -> !queue(event).isEmpty());
            return queue(event).poll();
        }

        /** Sends a message to the app's user, as the partner's CallSignalingClient does. */
        void send(String event, JSONObject message) throws Exception {
            // Adds the app's user id as opuid to the given object itself and sends it as a string.
            socket.emit(event, message.put(CipherClient.opuid(), appId()).toString());
        }

        /** The partner's own search: the waiting user found, or none while it is queued. */
        JSONArray search() throws Exception {
            // Searches with the partner's id header; the data array is empty while the partner is
            // queued and otherwise lists the waiting user.
            HttpURLConnection connection = (HttpURLConnection) new URL(server.base() + CipherClient.ncurlg()).openConnection();
            connection.setRequestProperty("userid", String.valueOf(id));
            return new JSONObject(new String(connection.getInputStream().readAllBytes())).getJSONArray("data");
        }
    }
}
