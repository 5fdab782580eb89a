/*
 * Runs the text chat end to end under Robolectric: the chat list, profile, partner search and chat
 * screens are built as activities, ChatMQTTService is started from the intent a screen asked for,
 * and a plain Paho client plays the other user, all against one BackendServer and one mosquitto
 * broker started for the whole class. Each test takes fresh ids from a counter plus nanoTime, so
 * its topics and table names never meet those of earlier tests on the shared servers. Results are
 * read back through the chat database, broadcasts, scheduled alarms, the broker's log and the
 * server's queue and report records. setUp makes bindService reach a real Paho MqttService;
 * tearDown detaches and disconnects the static client so nothing reconnects into the next test.
 */
package com.mivavan.chatwithstrangers.livevideochat.chattopeople;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.chat.ui.ChatApplication;
import app.chat.ui.ChatDatabaseHelper;
import app.helper.AppUtils;
import backend.BackendServer;
import backend.Mosquitto;

import com.mivavan.chatwithstrangers.livevideochat.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.idik.lib.cipher.so.CipherClient;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The text chat, through its screens and ChatMQTTService, against mosquitto and the backend replacement on loopback. */
@RunWith(RobolectricTestRunner.class)
public class TextChatTest {
    /**
     * Static so one server and broker serve every test in the class.
     */
    static BackendServer server;
    static Mosquitto broker;
    /**
     * Counts tests; with nanoTime it keeps each user id distinct.
     */
    static int users;

    Application app;
    String me;
    MqttClient peer;
    String peerId;
    /**
     * Filled from Paho's callback thread and drained by peerReceives, hence a thread-safe queue.
     */
    final BlockingQueue<JSONObject> peerInbox = new LinkedBlockingQueue<>();
    /**
     * Kept so a later start command, such as the retry alarm's intent, reaches the same service
     * instance.
     */
    ServiceController<ChatMQTTService> service;

    @BeforeClass
    public static void startServers() throws Exception {
        server = BackendServer.start();
        server.pointApp();
        broker = Mosquitto.start();
        broker.pointApp();
    }

    @AfterClass
    public static void stopServers() throws Exception {
        server.stop();
        broker.stop();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        me = "me" + (++users) + System.nanoTime();
        peerId = "peer" + users + System.nanoTime();
        // The app takes its own id from this static, so the service subscribes to this test's
        // topic.
        ChatApplication.uniqueId = me;
        // MqttAndroidClient binds to Paho's MqttService: Robolectric hands it a real one
        MqttService paho = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), paho.onBind(new Intent()));
    }

    @After
    public void tearDown() throws Exception {
        if (ChatMQTTService.mqttClient != null) {
            // a disconnect ends in connectionLost(null): no reconnect into the next test
            ChatMQTTService.mqttClient.setCallback(null);
            ChatMQTTService.mqttClient.disconnect();
        }
        // Cleared even when it was already null, so each test starts with no client.
        ChatMQTTService.mqttClient = null;
        if (peer != null && peer.isConnected()) {
            peer.disconnect();
        }
    }

    /** Polls the condition on the main looper, up to 20 s. */
    static void until(Callable<Boolean> condition) throws Exception {
        // Checks every 20 ms of real time, idling the main looper each round so callbacks posted
        // from other threads get to run.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        fail("timed out");
    }

    void saveProfile() {
        // The three profile fields the screens check; country FR and gender 0 reappear in the ack
        // below.
        AppUtils.saveStringPreference(app, "nm", "Ann");
        AppUtils.saveStringPreference(app, "gndr", "0");
        AppUtils.saveStringPreference(app, "ctr", "FR");
    }

    /** Runs the ChatMQTTService start that a screen asked for, and waits until it listens on my topic. */
    void runStartedService() throws Exception {
        Intent start;
        do {
            // Discards started services of other classes until the ChatMQTTService start.
            start = shadowOf(app).getNextStartedService();
        } while (!start.getComponent().getClassName().equals(ChatMQTTService.class.getName()));
        // Runs onCreate, then onStartCommand with the intent as the screen sent it, flags 0 and
        // start id 1.
        service = Robolectric.buildService(ChatMQTTService.class, start).create().startCommand(0, 1);
        awaitSubscribed(me);
    }

    static void awaitSubscribed(String topic) throws Exception {
        // Waits until the broker's log file holds a line ending with " 1 " and the topic, which it
        // writes once a subscription to that topic is in place.
        until(() -> broker.log.exists() && Files.readString(broker.log.toPath()).contains(" 1 " + topic + "\n"));
    }

    /** The other user: a plain Paho client on its own uniqueId topic. */
    void connectPeer() throws Exception {
        // Client id and topic are both peerId; the in-memory persistence leaves no files behind.
        peer = new MqttClient(broker.address(), peerId, new MemoryPersistence());
        peer.connect();
        // Each payload is parsed into a JSON object as it arrives.
        peer.subscribe(peerId, 1, (topic, message) -> peerInbox.add(new JSONObject(new String(message.getPayload()))));
        // Waiting for the subscription keeps a reply to peerId from arriving before anyone listens
        // for it.
        awaitSubscribed(peerId);
    }

    void peerSends(String command, String text) throws Exception {
        // Every command carries the sender's uuid; with a text it is a chat message in ms, without
        // one a handshake carrying name, country and gender.
        JSONObject m = new JSONObject().put("c", command).put("uuid", peerId);
        if (text != null) {
            m.put("ms", text);
        } else {
            m.put("nm", "Bob").put("ctr", "IN").put("gndr", "1");
        }
        // Published to my uuid topic at QoS 1, not retained.
        peer.publish(me, m.toString().getBytes(), 1, false);
    }

    JSONObject peerReceives() throws Exception {
        // Up to 1000 polls of 20 ms, about 20 s, idling the main looper between them so the app's
        // posted sends run.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            JSONObject m = peerInbox.poll(20, TimeUnit.MILLISECONDS);
            if (m != null) {
                return m;
            }
        }
        throw new AssertionError("nothing reached the peer");
    }

    /** A partner as a finished search leaves it: a users row and a message table. */
    static void addPartner(Context context, String uuid, String name, String country, String gender, long time, String... received) {
        // Writes rows straight through ChatDatabaseHelper: the users row keeps the last received
        // text as its message, or an empty one when there is none.
        SQLiteDatabase db = new ChatDatabaseHelper(context).getWritableDatabase();
        ContentValues user = new ContentValues();
        user.put("fuuid", uuid);
        user.put("fname", name);
        user.put("fgender", gender);
        user.put("fcountry", country);
        user.put("time", String.valueOf(time));
        user.put("message", received.length > 0 ? received[received.length - 1] : "");
        db.insert("users", null, user);
        // The partner's table is named user plus the uuid, quoted; isread defaults to 0, so each
        // inserted message counts as unread.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"user" + uuid + "\" (id INTEGER PRIMARY KEY,type INTEGER,message TEXT,time TEXT,delivery INTEGER,isread INTEGER DEFAULT 0)");
        for (String text : received) {
            ContentValues message = new ContentValues();
            message.put("type", "0");
            message.put("message", text);
            message.put("time", String.valueOf(time));
            db.insert("\"user" + uuid + "\"", null, message);
        }
        db.close();
    }

    static long count(Context context, String table, String where) {
        SQLiteDatabase db = new ChatDatabaseHelper(context).getReadableDatabase();
        try {
            // Gives -1 when the query fails, which the tests use to assert a partner's table was
            // dropped.
            return DatabaseUtils.queryNumEntries(db, table, where);
        } catch (Exception e) {
            return -1;
        } finally {
            db.close();
        }
    }

    static String dialogText(int id) {
        // Reads a text view from the most recently shown dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Clicks a dialog's OK: the dialog hands the click on through the main looper. */
    static void confirm() {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A row of a list as it shows on screen. */
    static View row(ListView list, int position) {
        // A ListView makes its rows only after measure and layout; an exact 480 by 800 gives it
        // room for the first rows so getChildAt can return them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    static int imageRes(View view) {
        // Gives the resource id Robolectric recorded for the drawable, so images compare with
        // R.drawable constants.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    Intent broadcast(String action) {
        // The first broadcast with this action, in the order sent; null if there is none.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    ShadowAlarmManager.ScheduledAlarm retryAlarm() {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // The retry alarm is told apart by its 35000 ms repeat interval; null while none is
            // scheduled.
            if (alarm.interval == 35000L) {
                return alarm;
            }
        }
        return null;
    }

    Intent openChat() {
        // Extras as a chat opened for the peer carries them: uuid, name, country and gender.
        Intent chat = new Intent(app, Activity_MainChatScreen.class).putExtra("uuid", peerId).putExtra("nm", "Bob")
                .putExtra("ctr", "IN").putExtra("gndr", "1");
        return chat;
    }

    @Test
    public void chatListShowsConversationsOpensAndDeletesThem() throws Exception {
        ActivityController<Activity_ChatList> controller = Robolectric.buildActivity(Activity_ChatList.class).setup();
        Activity_ChatList list = controller.get();
        // With no partners the empty layout shows and the list is gone.
        assertEquals(View.VISIBLE, list.emptylayout.getVisibility());
        assertEquals(View.GONE, list.chatListView.getVisibility());

        addPartner(list, "bob", "Bob", "IN", "1", System.currentTimeMillis(), "hi", "there");
        addPartner(list, "eve", "Eve", "FR", "0", System.currentTimeMillis() - 36 * 3600 * 1000L);
        // Stopping and starting the activity makes it read the new rows.
        controller.stop().start();
        assertEquals(View.VISIBLE, list.chatListView.getVisibility());
        View bob = row(list.chatListView, 0);
        assertEquals("Bob", ((TextView) bob.findViewById(R.id.title)).getText().toString());
        assertEquals("there", ((TextView) bob.findViewById(R.id.description)).getText().toString());
        // Today and Yesterday come from each row's time: now, and 36 hours ago.
        assertEquals("Today", ((TextView) bob.findViewById(R.id.time)).getText().toString());
        // The two inserted messages with isread 0 give an unread badge of 2; the second partner
        // has none, so its badge is invisible.
        assertEquals("2", ((TextView) bob.findViewById(R.id.unread)).getText().toString());
        // Gender 1 gives the male avatar and 0 the female one; country IN gives the flag_in
        // drawable.
        assertEquals(R.drawable.male_margin10, imageRes(bob.findViewById(R.id.dp)));
        assertEquals(R.drawable.flag_in, imageRes(bob.findViewById(R.id.countryIMG)));
        View eve = row(list.chatListView, 1);
        assertEquals("Yesterday", ((TextView) eve.findViewById(R.id.time)).getText().toString());
        assertEquals(View.INVISIBLE, eve.findViewById(R.id.unread).getVisibility());
        assertEquals(R.drawable.female_margin10, imageRes(eve.findViewById(R.id.dp)));

        // A click reopens the chat with the partner's uuid and country taken from its row.
        bob.performClick();
        Intent reopened = shadowOf(list).getNextStartedActivity();
        assertEquals(Activity_MainChatScreen.class.getName(), reopened.getComponent().getClassName());
        assertEquals("bob", reopened.getStringExtra("uuid"));
        assertEquals("IN", reopened.getStringExtra("ctr"));

        assertTrue(eve.performLongClick()); // consumed: no click opens the chat besides
        confirm();
        assertEquals(1, list.adapter.getCount());
        // Confirming deletes the users row and drops the partner's table, so counting it fails
        // with -1.
        assertEquals(0, count(list, "users", "fuuid = 'eve'"));
        assertEquals(-1, count(list, "usereve", null));
    }

    @Test
    public void profileIsAskedForThenNamesTheMissingFieldAndComesBack() throws Exception {
        Activity_ChatList list = Robolectric.buildActivity(Activity_ChatList.class).setup().get();
        // Without a saved profile, New Chat asks for one first.
        list.newChatButton.performClick();
        assertEquals("Create Your Profile", dialogText(R.id.title_dialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
        Intent create = shadowOf(list).getNextStartedActivity();
        assertEquals(Activity_ChatProfileCreate.class.getName(), create.getComponent().getClassName());

        Activity_ChatProfileCreate profile = Robolectric.buildActivity(Activity_ChatProfileCreate.class, create).setup().get();
        // Done checks name, gender and country in that order and names the first missing one in
        // the dialog.
        profile.doneButton.performClick();
        assertEquals("Enter Name", dialogText(R.id.title_dialog));
        profile.userNameField.setText("Ann");
        profile.doneButton.performClick();
        assertEquals("Select Gender", dialogText(R.id.title_dialog));
        profile.genderSpinner.setSelection(1);
        // Idle so the spinner's selection listener runs before the next Done.
        shadowOf(Looper.getMainLooper()).idle();
        profile.doneButton.performClick();
        assertEquals("Select Country", dialogText(R.id.title_dialog));

        profile.findViewById(R.id.country).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView countries = picker.getListView();
        // Searches the picker's adapter for the country with code IN and clicks that row.
        for (int i = 0; ; i++) {
            if (((app.country.Country) countries.getAdapter().getItem(i)).code.equals("IN")) {
                countries.performItemClick(null, i, i);
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("India", ((TextView) profile.findViewById(R.id.counrty)).getText().toString());
        assertEquals(R.drawable.flag_in, imageRes(profile.findViewById(R.id.flag)));
        profile.doneButton.performClick();
        assertTrue(profile.isFinishing());
        // Spinner position 1 is saved as gender 0, one less than the position.
        assertEquals("Ann|0|IN", AppUtils.getStringPreference(app, "nm", "") + "|" + AppUtils.getStringPreference(app, "gndr", "")
                + "|" + AppUtils.getStringPreference(app, "ctr", ""));

        // A profile screen opened with no intent loads the saved values back.
        Activity_ChatProfileCreate again = Robolectric.buildActivity(Activity_ChatProfileCreate.class).setup().get();
        assertEquals("Ann", again.userNameField.getText().toString());
        assertEquals(1, again.genderSpinner.getSelectedItemPosition());
        assertTrue(again.genderSpinner.isSelected());
        assertEquals("India", ((TextView) again.findViewById(R.id.counrty)).getText().toString());

        // With the profile saved, New Chat goes straight to the partner search.
        list.newChatButton.performClick();
        assertEquals(Chatto_Partner_Search.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searcherFoundByAnotherAnswersAckAndOpensTheChat() throws Exception {
        saveProfile();
        Chatto_Partner_Search search = Robolectric.buildActivity(Chatto_Partner_Search.class).setup().get();
        // The search screen asked for ChatMQTTService on creation; it must listen before the peer
        // sends anything.
        runStartedService();
        connectPeer();
        search.btnSearch.performClick();
        until(() -> search.isSearching);
        assertEquals(View.VISIBLE, search.infoText.getVisibility());

        // the other user's app searches, finds me, and sends "new"
        HttpURLConnection request = (HttpURLConnection) new URL(server.base() + CipherClient.cturlg()).openConnection();
        request.setRequestProperty("uuid", peerId);
        // The peer's search answer names my id, since my search put me in the queue.
        assertTrue(new String(request.getInputStream().readAllBytes()).contains(me));
        peerSends("new", null);
        JSONObject ack = peerReceives();
        // My ack carries my id and the saved profile: name, country FR and gender 0.
        assertEquals("ack|" + me + "|Ann|FR|0", ack.get("c") + "|" + ack.get("uuid") + "|" + ack.get("nm") + "|" + ack.get("ctr") + "|" + ack.get("gndr"));
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals(Activity_MainChatScreen.class.getName(), chat.getComponent().getClassName());
        assertEquals(peerId + "|Bob|IN|1", chat.getStringExtra("uuid") + "|" + chat.getStringExtra("nm") + "|" + chat.getStringExtra("ctr") + "|" + chat.getStringExtra("gndr"));
        // The partner row is saved with the peer's name, and an empty message table is created for
        // it.
        assertEquals(1, count(app, "users", "fuuid = '" + peerId + "' AND fname = 'Bob'"));
        assertEquals(0, count(app, "\"user" + peerId + "\"", null));
        assertFalse(search.isSearching);
    }

    @Test
    public void searcherFindingAnotherSendsNewAndOpensTheChatOnAck() throws Exception {
        saveProfile();
        connectPeer();
        server.chatQueue.search(peerId, new JSONObject().put("uuid", peerId));
        Chatto_Partner_Search search = Robolectric.buildActivity(Chatto_Partner_Search.class).setup().get();
        runStartedService();
        search.btnSearch.performClick();
        JSONObject request = peerReceives();
        assertEquals("new|" + me + "|Ann", request.get("c") + "|" + request.get("uuid") + "|" + request.get("nm"));
        peerSends("ack", null);
        // The ack makes the app save the partner row; that is waited on before the started chat is
        // read.
        until(() -> count(app, "users", "fuuid = '" + peerId + "'") == 1);
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals(Activity_MainChatScreen.class.getName(), chat.getComponent().getClassName());
        assertEquals(peerId, chat.getStringExtra("uuid"));
    }

    @Test
    public void searchLeavesTheQueueOnPauseAndWarnsWhenOnlyIAmOnline() throws Exception {
        saveProfile();
        ActivityController<Chatto_Partner_Search> controller = Robolectric.buildActivity(Chatto_Partner_Search.class).setup();
        Chatto_Partner_Search search = controller.get();
        search.btnSearch.performClick();
        // Searching puts me in the server's queue.
        until(() -> server.chatQueue.ids().contains(me));
        until(() -> search.isSearching);
        // Pausing takes me out of it again.
        controller.pause();
        until(() -> !server.chatQueue.ids().contains(me));

        controller.resume();
        search.btnSearch.performClick();
        until(() -> server.chatQueue.ids().contains(me));
        // With nobody else queued, the second click leads to an AlertDialog saying no online user
        // was found; confirming it finishes the screen.
        search.btnSearch.performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        android.app.AlertDialog none = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(none).getMessage().toString().contains("didn't find any online user"));
        confirm();
        assertTrue(search.isFinishing());
    }

    @Test
    public void blockedUserSeesTheViolationNotice() throws Exception {
        saveProfile();
        // The server treats my id as blocked.
        server.blocked.add(me);
        // Stores 5 under the key CipherClient.checknum() names, in the preferences file named
        // after the package, before the screen starts.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putInt(CipherClient.checknum(), 5).commit();
        Chatto_Partner_Search search = Robolectric.buildActivity(Chatto_Partner_Search.class).setup().get();
        // The screen's check sets the flag under the blckedcheck key; waiting on it keeps the
        // click from racing the server's answer.
        until(() -> app.getSharedPreferences(app.getPackageName(), 0).getBoolean(CipherClient.blckedcheck(), false));
        search.btnSearch.performClick();
        assertEquals(app.getString(R.string.violation_title), dialogText(R.id.title_dialog));
        // A blocked user never joins the search queue.
        assertFalse(server.chatQueue.ids().contains(me));
    }

    @Test
    public void chatSendsStoresAndReceivesLiveWithUnreadCounts() throws Exception {
        addPartner(app, peerId, "Bob", "IN", "1", System.currentTimeMillis());
        ActivityController<Activity_MainChatScreen> controller = Robolectric.buildActivity(Activity_MainChatScreen.class, openChat()).setup();
        Activity_MainChatScreen chat = controller.get();
        // Empty input is refused with a toast before any connection check.
        chat.sendButton.performClick();
        assertEquals("Enter message.", ShadowToast.getTextOfLatestToast());
        chat.messageInput.setText("hello");
        chat.sendButton.performClick();
        // With no service client connected yet, a typed message is refused too.
        assertEquals("You are not connected to our server. Try again.", ShadowToast.getTextOfLatestToast());
        runStartedService();
        connectPeer();

        // The text stays in the input after the refused send, so this click sends it.
        chat.sendButton.performClick();
        JSONObject sent = peerReceives();
        assertEquals("ch|hello|" + me, sent.get("c") + "|" + sent.get("ms") + "|" + sent.get("uuid"));
        // The sent message shows at once and becomes the partner row's last message.
        assertEquals(1, chat.chatAdapter.getCount());
        assertEquals(1, count(app, "users", "message = 'hello'"));

        peerSends("ch", "hi back");
        until(() -> chat.chatAdapter.getCount() == 2);
        View row = chat.chatAdapter.getView(1, null, chat.chatListView);
        assertEquals("hi back", ((TextView) row.findViewById(R.id.message_their)).getText().toString());
        // A message arriving while the chat is open is stored already read.
        assertEquals(0, count(app, "\"user" + peerId + "\"", "isread = 0"));

        chat.emojiButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the emoji popup opens over the soft keyboard it asks for (Robolectric shows no keyboard height)
        assertTrue(shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        // With the chat screen destroyed, the next message reaches the list instead and counts as
        // unread.
        controller.pause().stop().destroy();
        Activity_ChatList list = Robolectric.buildActivity(Activity_ChatList.class).setup().get();
        peerSends("ch", "are you there?");
        until(() -> list.adapter.getCount() == 1 && "are you there?".equals(list.adapter.chats.get(0).message));
        assertEquals(1, list.adapter.chats.get(0).unreadCount);
        // Reopening the chat marks the partner's messages read.
        Robolectric.buildActivity(Activity_MainChatScreen.class, openChat()).setup();
        assertEquals(0, count(app, "\"user" + peerId + "\"", "isread = 0"));
    }

    @Test
    public void partnerProfileShowsNameCountryFlagAndAvatar() {
        addPartner(app, peerId, "Bob", "IN", "1", System.currentTimeMillis());
        Activity_MainChatScreen chat = Robolectric.buildActivity(Activity_MainChatScreen.class, openChat()).setup().get();
        // The chat screen shows the partner's country code IN by its name.
        assertEquals("India", chat.countryName.getText().toString());
        chat.profileImage.performClick();
        // Tapping the avatar starts the partner profile, built here from the intent the chat
        // started.
        Partner_ChatProfile profile = Robolectric.buildActivity(Partner_ChatProfile.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        assertEquals("Bob", profile.nameText.getText().toString());
        assertEquals("India", profile.countryNameText.getText().toString());
        assertEquals(R.drawable.flag_in, imageRes(profile.flagImage));
        assertEquals(R.drawable.male_margin10, imageRes(profile.photo));
    }

    @Test
    public void clearingHistoryEmptiesTheConversation() {
        addPartner(app, peerId, "Bob", "IN", "1", System.currentTimeMillis(), "one", "two");
        Activity_MainChatScreen chat = Robolectric.buildActivity(Activity_MainChatScreen.class, openChat()).setup().get();
        assertEquals(2, chat.chatAdapter.getCount());
        chat.deleteButton.performClick();
        // Clearing removes the messages but keeps the partner's users row.
        confirm();
        assertEquals(0, chat.chatAdapter.getCount());
        assertEquals(View.VISIBLE, chat.emptyChatView.getVisibility());
        assertEquals(1, count(app, "users", "fuuid = '" + peerId + "'"));
    }

    @Test
    public void reportReachesTheBackendDeletesThePartnerAndCloses() throws Exception {
        addPartner(app, peerId, "Bob", "IN", "1", System.currentTimeMillis(), "rude");
        Activity_MainChatScreen chat = Robolectric.buildActivity(Activity_MainChatScreen.class, openChat()).setup().get();
        chat.reportButton.performClick();
        // Picking the sexual-content reason sends a report for the peer with reason
        // Chat_Sexual_Content.
        ShadowDialog.getLatestDialog().findViewById(R.id.report_sexual).performClick();
        until(() -> server.reports.contains(new BackendServer.Report(peerId, "Chat_Sexual_Content")));
        assertTrue(chat.isFinishing());
        // After the report both the partner row and its table are gone.
        assertEquals(0, count(app, "users", "fuuid = '" + peerId + "'"));
        assertEquals(-1, count(app, "\"user" + peerId + "\"", null));
    }

    @Test
    public void serviceHandsMessagesOnAndReconnectsAfterALoss() throws Exception {
        // Started through the application rather than a screen; the started intent is then run as
        // in the other tests.
        ChatApplication.instance.startMqttService(true);
        runStartedService();
        connectPeer();
        peerSends("new", null);
        peerSends("ack", null);
        // The service rebroadcasts handshake commands: ack as CONNECTION_ACKNOWLEDGE, and new as
        // CONNECTION_ESTABLISH with the raw JSON in data.
        until(() -> broadcast("CONNECTION_ACKNOWLEDGE") != null);
        assertTrue(broadcast("CONNECTION_ESTABLISH").getStringExtra("data").contains("\"new\""));

        // Stopping the broker makes the app's client lose its connection.
        broker.stop();
        // the 35 s retry alarm restarts the service until the broker is back
        until(() -> retryAlarm() != null);
        broker.restart();
        // The alarm's saved intent is delivered as the alarm would deliver it, as a second start
        // command with start id 2.
        service.withIntent(shadowOf(retryAlarm().operation).getSavedIntent()).startCommand(0, 2);
        awaitSubscribed(me);
        // Once reconnected, the retry alarm is cancelled.
        until(() -> retryAlarm() == null);
        // Adds the partner so the message below has a conversation to be stored in.
        addPartner(app, peerId, "Bob", "IN", "1", System.currentTimeMillis());
        // A new peer client replaces the earlier one, which lost the broker too.
        connectPeer();
        peerSends("ch", "back again");
        until(() -> count(app, "\"user" + peerId + "\"", "message = 'back again'") == 1);
        // A stored chat message is also broadcast, with its text in ms.
        assertEquals("back again", broadcast("CONNECTION_CHAT_REFRESH").getStringExtra("ms"));
    }
}
