/*
 * Base for chat integration tests. Once per class it starts Prosody and the REST server; before
 * each test it points AppConfig at them and clears the ChatService singleton; after each test it
 * logs out every ChatService the test registered in apps. signUp creates numbered users and login
 * registers and logs in a service. await drives the Robolectric main looper so that callbacks
 * posted to the main thread can run, and Result records a callback's outcome for await to poll.
 */
package sdk.core.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.quickblox.users.model.QBUser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.Prosody;
import backend.SdkRestApi;
import core.base.ResultCallback;
import core.exception.ErrorResponseException;
import sdk.core.settings.config.AppConfig;

/** Prosody and the SDK's REST replacement on loopback, the SDK settings pointed at them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class SdkTestBase {
    protected static Prosody prosody;
    protected static SdkRestApi rest;
    /**
     * Static, so numbering keeps rising across tests that share a class's server, giving the names
     * user1, user2 and so on that never repeat.
     */
    static int users;
    final List<ChatService> apps = new ArrayList<>();
    /**
     * Written from Smack and executor threads and read by the test thread, so a copy-on-write list
     * is used.
     */
    protected final List<String> seen = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServers() throws Exception {
        prosody = Prosody.start();
        rest = SdkRestApi.start(prosody);
    }

    @AfterClass
    public static void stopServers() {
        // Stopped in reverse order of starting; the REST server was started with the Prosody
        // instance.
        rest.stop();
        prosody.stop();
    }

    @Before
    public void configure() {
        AppConfig config = AppConfig.getInstance();
        // The application id "7" becomes the "-7" suffix of chat login names and the "7_" prefix
        // of room names in the tests.
        config.init(RuntimeEnvironment.getApplication(), "7", "key", "secret");
        config.apiEndpoint = rest.endpoint();
        config.chatHost = config.chatDomain = Prosody.DOMAIN;
        config.chatPort = prosody.port;
        // Clearing the singleton makes getInstance return a fresh service in each test rather than
        // one left from the previous test.
        ChatService.instance = null;
    }

    @After
    public void logout() {
        for (ChatService app : apps) {
            app.logout();
        }
    }

    QBUser signUp() throws Exception {
        users++;
        // The id comes from the sign-up response. The QBUser is built from that id alone, so the
        // password is set separately for login.
        QBUser user = new QBUser(rest.signUp("7", "user" + users, "pass" + users, "User", "").get("id").getAsInt());
        user.setPassword("pass" + users);
        return user;
    }

    ChatService login(ChatService app, QBUser user) throws Exception {
        apps.add(app);
        // Registered before logging in, so that logout still runs after the test even if login
        // throws.
        app.login(user, user.getPassword());
        return app;
    }

    /** Runs the main looper until the condition holds, 20 s at most. */
    protected void await(BooleanSupplier condition) throws InterruptedException {
        await(condition, 20);
    }

    protected void await(BooleanSupplier condition, int seconds) throws InterruptedException {
        // Each loop lasts about 20 ms, so seconds * 50 loops bound the wait; 20 seconds gives 1000
        // loops. Idling the main looper each time runs callbacks posted to the main thread, which
        // otherwise would never run.
        for (int i = 0; i < seconds * 50 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // On timeout the failure message lists the collected events, showing which expected ones
        // never arrived.
        assertTrue(String.valueOf(seen), condition.getAsBoolean());
    }

    public static class Result implements ResultCallback {
        public volatile boolean done;
        public volatile Object value;
        public volatile ErrorResponseException error;
        public volatile boolean onMain;

        @Override
        public void onSuccess(Object result, Bundle bundle) {
            value = result;
            finish();
        }

        @Override
        public void onError(ErrorResponseException exception) {
            error = exception;
            finish();
        }

        void finish() {
            // Set before the volatile done, so a thread that sees done also sees onMain.
            onMain = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }
    }
}
