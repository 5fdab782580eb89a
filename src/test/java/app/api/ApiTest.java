/*
 * Unit checks, under Robolectric, for the account-binding and client-manager classes. Requests and
 * extras are rebuilt through their CREATORs with roundTrip, and the account accessor is called
 * both directly and through its binder proxy. ServiceConnectionManager is driven against a
 * shadowed bindService, and manager tasks are run synchronously against connection state built by
 * hand. Each test builds its own objects; the only shared state is the Robolectric application,
 * whose bind-service answer one test sets before binding. The last test writes numbered fields
 * into a raw Parcel and reads them back by number after rewinding.
 */
package app.api;

import static ads.internal.bridge.BridgeTest.roundTrip;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import org.robolectric.RuntimeEnvironment;

import app.api.account.AccountAccessor;
import app.api.account.ActivityResultRedirect;
import app.api.account.ConnectionKey;
import app.api.account.IAccountAccessor;
import app.api.account.ServiceConnectionManager;
import app.api.account.ServiceExtras;
import app.api.account.ServiceRequest;
import app.api.account.ToStringHelper;
import app.api.common.ApiDefinition;
import app.api.manager.ApiManager;
import app.api.manager.BrokerCallbackTask;
import app.api.manager.ClientKey;
import app.api.manager.ConnectionFailureTask;
import app.api.manager.ListenerRegistration;
import app.api.manager.RegistrationKey;
import app.api.manager.RemoveClientRequest;
import app.api.manager.SignInCoordinator;
import app.parcel.ParcelVersionedParcel;
import app.tasks.TaskResultSource;

import com.google.android.gms.common.api.Scope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiTest {
    @Test
    public void serviceRequestsRoundTripThroughAParcel() throws Exception {
        Account account = new Account("stranger@example.com", "com.google");
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        Feature[] features = {new Feature("chat", 3)};
        // The first argument plays the role the later comment calls the version: 4 here, against 1
        // in the older-form requests below, so here the account is carried as written.
        ServiceRequest request = new ServiceRequest(4, 7, 9, "com.mivavan", new Binder(), new Scope[]{new Scope("profile")},
                extras, account, features, null, false, 2);
        // roundTrip is given ServiceRequest.CREATOR to rebuild the copy, so each assertion below
        // checks a field that survived the trip.
        ServiceRequest copy = roundTrip(request, ServiceRequest.CREATOR);
        assertEquals(7, copy.clientId);
        assertEquals(9, copy.sessionId);
        assertEquals("com.mivavan", copy.packageName);
        assertNotNull(copy.accountBinder);
        assertEquals("profile", copy.scopes[0].scopeUri);
        assertEquals("v", copy.extras.getString("k"));
        assertEquals(account, copy.account);
        assertEquals("chat", copy.availableFeatures[0].name);
        // requiredFeatures went in as null and comes back null, not as an empty array.
        assertNull(copy.requiredFeatures);
        assertFalse(copy.useBoundAccount);
        assertEquals(2, copy.connectionType);

        // before version 2 the account comes through its accessor binder, here a local stub
        ServiceRequest old = new ServiceRequest(1, 7, 9, "p", new AccountAccessor(account), null, null, null, null, null, true, 0);
        // In the old form the account is taken at construction from the accessor, which answers
        // locally with the Account it was built with.
        assertEquals(account, old.account);
        // With no accessor the old-form request simply has no account; nothing is thrown.
        assertNull(new ServiceRequest(1, 7, 9, "p", null, null, null, null, null, null, true, 0).account);

        // ServiceExtras goes through the same trip: status 5 and the feature's version 3 both
        // survive.
        ServiceExtras serviceExtras = roundTrip(new ServiceExtras(extras, features, 5), ServiceExtras.CREATOR);
        assertEquals(5, serviceExtras.statusCode);
        assertEquals(3, serviceExtras.features[0].version);
    }

    @Test
    public void accountAccessorAnswersLocallyAndThroughItsProxy() throws Exception {
        Account account = new Account("a@b.c", "com.google");
        AccountAccessor accessor = new AccountAccessor(account);
        // asInterface on a local stub hands back the very object passed in, not a proxy.
        assertSame(accessor, IAccountAccessor.AccountAccessorStub.asInterface(accessor));
        // Building the proxy by hand forces getAccount through the proxy's call path into the
        // stub.
        IAccountAccessor proxy = new IAccountAccessor.AccountAccessorStub.AccountAccessorProxy(accessor);
        assertEquals(account, proxy.getAccount());
        assertEquals(account, AccountAccessor.getAccount(proxy));
        // An accessor holding null yields null through the proxy, and a null accessor also yields
        // null without throwing.
        assertNull(AccountAccessor.getAccount(new IAccountAccessor.AccountAccessorStub.AccountAccessorProxy(new AccountAccessor(null))));
        assertNull(AccountAccessor.getAccount(null));
        // The expected text shows the format: the object's simple class name, then name=value
        // pairs in braces, with a null value printed as null.
        assertEquals("AccountAccessor{name=a@b.c, type=null}",
                new ToStringHelper(accessor).addField("name", account.name).addField("type", null).toString());
    }

    @Test
    public void oneServiceConnectionIsSharedPerKey() {
        Application application = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName("com.example", "Service");
        IBinder service = new Binder();
        // The shadow answers any bind to this component with this binder, so the manager's
        // connection reports it as connected.
        shadowOf(application).setComponentNameAndServiceForBindService(component, service);
        ServiceConnectionManager manager = new ServiceConnectionManager(application);
        List<String> heard = new ArrayList<>();
        ServiceConnection first = connection(heard, "first");
        ServiceConnection second = connection(heard, "second");
        ConnectionKey key = new ConnectionKey("com.example.START", "com.example");
        assertTrue(manager.bindService(key, first, "test"));
        // Idling the main looper delivers the first onServiceConnected, which the shadow posts
        // there.
        shadowOf(Looper.getMainLooper()).idle();
        // The second client joins the binding that is already connected and is told at once, with
        // no idle; the single bound connection below shows no second bind took place.
        assertTrue(manager.bindService(key, second, "test"));
        assertEquals(List.of("first", "second"), heard);
        assertEquals(1, shadowOf(application).getBoundServiceConnections().size());
        // Binding the same ServiceConnection twice under one key is refused with
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> manager.bindService(key, first, "test"));
    }

    /**
     * Records only the connected callback, by name, in the shared list so the order of delivery
     * can be asserted.
     */
    static ServiceConnection connection(List<String> heard, String name) {
        return new ServiceConnection() {
            public void onServiceConnected(ComponentName component, IBinder binder) {
                heard.add(name);
            }

            public void onServiceDisconnected(ComponentName component) {
            }
        };
    }

    @Test
    public void redirectStartsItsIntentForResultAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        Intent intent = new Intent("com.example.RESOLVE");
        // The positive-button click starts the redirect's intent for a result with request code 42
        // and dismisses the dialog.
        new ActivityResultRedirect(intent, activity, 42).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(42, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertFalse(dialog.isShowing());
    }

    static class Client implements ApiDefinition.Client {
        boolean signIn;
        boolean refuse;
        List<Object> asked = new ArrayList<>();

        public boolean requiresSignIn() {
            return signIn;
        }

        public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) {
            if (refuse) {
                throw new SecurityException();
            }
            asked.add(scopes);
        }
    }

    @Test
    public void managerTasksReportTheirOutcome() throws Exception {
        ApiManager manager = new ApiManager();
        ClientKey<ApiDefinition.Options> key = new ClientKey<>();
        ApiManager.ClientConnection<?> connection = new ApiManager.ClientConnection<>();
        // The connection is put under the same key the pending connection is given, because
        // failures are read from this object afterwards.
        manager.connections.put(key, connection);
        Client client = new Client();
        ApiManager.PendingConnection pending = new ApiManager.PendingConnection(manager, client, key);
        // Outcome 0 with no sign-in required: the pending connection becomes ready and asks the
        // client for its remote service once.
        new BrokerCallbackTask(pending, new ConnectionOutcome(0)).run();
        assertTrue(pending.ready);
        assertEquals(1, client.asked.size());
        client.signIn = true;
        // With sign-in required a success outcome does not call getRemoteService again, so the
        // count stays at 1.
        new BrokerCallbackTask(pending, new ConnectionOutcome(0)).run();
        assertEquals(1, client.asked.size());
        client.signIn = false;
        client.refuse = true;
        // A SecurityException from getRemoteService is recorded on the connection as a failure
        // with status 10.
        new BrokerCallbackTask(pending, new ConnectionOutcome(0)).run();
        assertEquals(10, connection.failure.statusCode);
        // A non-zero outcome is passed on as the failure status unchanged: 7 in, 7 out.
        new BrokerCallbackTask(pending, new ConnectionOutcome(7)).run();
        assertEquals(7, connection.failure.statusCode);
        SignInCoordinator coordinator = new SignInCoordinator();
        coordinator.callbacks = pending;
        // A failure task run through a coordinator whose callbacks are the pending connection
        // records status 4.
        new ConnectionFailureTask(coordinator).run();
        assertEquals(4, connection.failure.statusCode);

        RegistrationKey<Object> registration = new RegistrationKey<>();
        connection.registrations.put(registration, new ListenerRegistration());
        TaskResultSource<Boolean> removed = new TaskResultSource<>();
        // Removing a registered listener completes the source with true; removing the same key
        // again finds nothing and completes with false.
        new RemoveClientRequest(registration, removed).execute(connection);
        assertTrue(removed.get());
        TaskResultSource<Boolean> again = new TaskResultSource<>();
        new RemoveClientRequest(registration, again).execute(connection);
        assertFalse(again.get());

        ClientKey<ApiDefinition.Options> same = new ClientKey<>();
        ClientKey<ApiDefinition.Options> other = new ClientKey<>();
        // Equality follows the api field: the two keys sharing one ApiDefinition are equal, the
        // key with a separate instance is not, although all three were built the same way.
        key.api = same.api = new ApiDefinition<>();
        other.api = new ApiDefinition<>();
        assertEquals(key, same);
        assertNotEquals(key, other);
    }

    @Test
    public void versionedParcelFieldsAreFoundByNumber() {
        Parcel parcel = Parcel.obtain();
        ParcelVersionedParcel writer = new ParcelVersionedParcel(parcel);
        // Field 1 holds a string and field 3 an int; field 2 is never written, so a reader must
        // step from 1 to 3.
        writer.startField(1);
        parcel.writeString("nick");
        writer.startField(3);
        parcel.writeInt(7);
        writer.endField();
        // Rewound before reading; the reader wraps the same Parcel, so after hasField the plain
        // read that follows takes the field's data.
        parcel.setDataPosition(0);
        ParcelVersionedParcel reader = new ParcelVersionedParcel(parcel);
        assertTrue(reader.hasField(1));
        assertEquals("nick", parcel.readString());
        // Asking for the absent field 2 gives false yet field 3 is still found afterwards, so a
        // miss does not swallow the next field.
        assertFalse(reader.hasField(2));
        assertTrue(reader.hasField(3));
        assertEquals(7, parcel.readInt());
        // Past the last field hasField returns false.
        assertFalse(reader.hasField(4));
        parcel.recycle();
    }
}
