/*
 * Drives the push subscription and event requests against the REST replacement that SdkTestBase
 * provides, and the token providers against their local instance-id stores. One test creates,
 * counts and deletes a subscription, sends an event asynchronously, and waits until the status,
 * resubscribe and error notifications have reached a registered listener; the other fetches,
 * repeats and deletes tokens on worker threads and checks the stored tokens follow.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;
import com.quickblox.core.server.Performer;
import com.quickblox.messages.model.QBEnvironment;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.model.QBNotificationChannel;
import com.quickblox.messages.model.QBNotificationType;
import com.quickblox.messages.model.QBPlatform;
import com.quickblox.messages.model.QBSubscription;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import app.push.subscription.AutoSubscriberPrefs;
import app.push.subscription.SubscriptionManager;
import app.push.subscription.SubscriptionNotifier;
import app.push.subscription.request.EventRequest;
import app.push.subscription.request.SubscriptionDeleteRequest;
import app.push.subscription.request.SubscriptionListRequest;
import app.push.subscription.request.SubscriptionRequest;
import app.push.token.FirebaseTokenProviderFactory;
import app.push.token.GcmTokenProviderFactory;
import app.push.token.TokenProvider;
import core.base.PerformerTask;
import core.exception.ErrorResponseException;
import com.google.android.gms.iid.InstanceID;
import com.quickblox.core.helper.StringifyArrayList;
import sdk.core.chat.SdkTestBase;

public class PushTest extends SdkTestBase {

    /**
     * Turns a list request into its size by running the performer synchronously; a server error
     * becomes an unchecked IllegalStateException because perform declares no checked exception.
     */
    static final PerformerTask<Integer> COUNT = new PerformerTask<Integer>() {
        @Override
        public <T> Integer perform(Performer<T> performer) {
            try {
                return ((List<?>) performer.perform()).size();
            } catch (ErrorResponseException e) {
                throw new IllegalStateException(e);
            }
        }
    };

    @Test
    public void subscriptionsAndEventsGoThroughTheRestApiAndNotifyListeners() throws Exception {
        SubscriptionManager manager = SubscriptionManager.getInstance();
        // Each callback is written into seen, so the await below can wait for all three in any
        // order.
        manager.listeners.add(new SubscriptionManager.SubscriptionListener() {
            public void onStatusChanged(boolean isSubscribe) {
                seen.add("status:" + isSubscribe);
            }

            public void onResubscribe() {
                seen.add("resubscribe");
            }

            public void onError(Exception exception, int code) {
                seen.add("error:" + code);
            }
        });
        QBSubscription subscription = new QBSubscription();
        subscription.notificationChannel = QBNotificationChannel.GCM;
        subscription.registrationID = "token-1";
        subscription.deviceUdid = "device-1";
        subscription.environment = QBEnvironment.DEVELOPMENT;
        // The stored copy comes back from the server: platform ANDROID is filled in although the
        // request never set it.
        QBSubscription stored = new SubscriptionRequest(subscription).perform().get(0);
        assertEquals("token-1", stored.getRegistrationID());
        assertEquals(QBPlatform.ANDROID, stored.platform);
        assertEquals(QBNotificationChannel.GCM, stored.getNotificationChannel());
        manager.notifyStatusChanged(true);
        new SubscriptionNotifier(manager).run();
        assertEquals(1, (int) new SubscriptionListRequest().convertTo(COUNT));
        // After deleting, the list count drops from 1 to 0.
        new SubscriptionDeleteRequest(stored).perform();
        assertEquals(0, (int) new SubscriptionListRequest().convertTo(COUNT));
        // Deleting again must fail; the exception's own error code, awaited below as 404, is
        // handed to the listeners.
        try {
            new SubscriptionDeleteRequest(stored).perform();
            fail();
        } catch (ErrorResponseException e) {
            manager.notifyError(e, e.errorCode);
        }

        QBEvent event = new QBEvent();
        event.setNotificationType(QBNotificationType.PUSH);
        event.setEnvironment(QBEnvironment.DEVELOPMENT);
        event.setMessage("Call from Ann");
        event.setUserIds(new StringifyArrayList<>(Arrays.asList(5, 6)));
        Result result = new Result();
        // performAsync returns at once; the result callback comes later, and result.onMain records
        // that it ran on the main thread.
        new EventRequest(event).performAsync(result);
        // Waits for the event result and all three listener notifications together.
        await(() -> result.done && seen.containsAll(Arrays.asList("status:true", "resubscribe", "error:404")));
        assertTrue(result.onMain);
        assertEquals(Arrays.asList(5, 6), ((QBEvent) result.value).getUserIds());
        // The server kept the event body as JSON, so this checks the message went out as written.
        assertEquals("Call from Ann", rest.events.get(0).get("message").getAsString());

        // After remove, get falls back to the default false.
        AutoSubscriberPrefs prefs = AutoSubscriberPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.put("subscribed", true);
        assertTrue(prefs.get("subscribed", false));
        prefs.remove("subscribed");
        assertFalse(prefs.get("subscribed", false));
    }

    @Test
    public void tokenProvidersFetchAndDeleteTokensOffTheMainThread() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TokenProvider firebase = new FirebaseTokenProviderFactory().create();
        TokenProvider gcm = new GcmTokenProviderFactory(context).create();
        for (TokenProvider provider : Arrays.asList(firebase, gcm)) {
            // Tokens are fetched on a separate executor because the GCM provider refuses the main
            // thread, as checked at the end.
            String token = Executors.newSingleThreadExecutor().submit(() -> provider.getToken("sender")).get();
            // A second fetch for the same sender gives the same token; a different sender gives a
            // different one.
            assertEquals(token, Executors.newSingleThreadExecutor().submit(() -> provider.getToken("sender")).get());
            assertNotEquals(token, Executors.newSingleThreadExecutor().submit(() -> provider.getToken("other")).get());
            // Each provider keeps its tokens in its own SharedPreferences, reached through the
            // static store of FirebaseInstanceId or InstanceID.
            SharedPreferences store = provider == firebase ? FirebaseInstanceId.store.prefs : InstanceID.store.prefs;
            assertTrue(store.getAll().containsValue(token));
            // deleteToken removes the value from that store.
            Executors.newSingleThreadExecutor().submit(() -> provider.deleteToken("sender")).get();
            assertFalse(store.getAll().containsValue(token));
        }
        try {
            // Called on the test thread, which Robolectric runs as the main thread, getToken
            // throws with the message MAIN_THREAD.
            gcm.getToken("sender");
            fail();
        } catch (Exception e) {
            assertEquals("MAIN_THREAD", e.getMessage());
        }
    }
}
