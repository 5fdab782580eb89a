// Stand-in for the play-services API manager: its client connections by key and a connection waiting for its service broker.
package app.api.manager;

import app.api.ConnectionOutcome;
import app.api.account.IAccountAccessor;
import app.api.common.ApiDefinition;

import com.google.android.gms.common.api.Scope;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ApiManager {
    public final Map<ClientKey<?>, ClientConnection<?>> connections = new ConcurrentHashMap<>();

    public static final class ClientConnection<O> {
        public final Map<RegistrationKey<?>, Object> registrations = new ConcurrentHashMap<>();
        public ConnectionOutcome failure;

        public void onConnectionFailed(ConnectionOutcome outcome) {
            failure = outcome;
        }
    }

    public static final class PendingConnection implements ResultCallback {
        public final ApiManager manager;
        public final ApiDefinition.Client client;
        public final ClientKey<?> key;
        public IAccountAccessor accessor;
        public Set<Scope> scopes;
        public boolean ready;

        public PendingConnection(ApiManager manager, ApiDefinition.Client client, ClientKey<?> key) {
            this.manager = manager;
            this.client = client;
            this.key = key;
        }

        public void reportFailure(ConnectionOutcome outcome) {
            manager.connections.get(key).onConnectionFailed(outcome);
        }
    }
}
