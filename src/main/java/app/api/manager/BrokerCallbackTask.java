package app.api.manager;

import android.util.Log;

import app.api.ConnectionOutcome;

import java.util.Collections;

public final class BrokerCallbackTask implements Runnable {
	public final ApiManager.PendingConnection pendingConnection;
	public final ConnectionOutcome connectionResult;

	public BrokerCallbackTask(ApiManager.PendingConnection to_connect, ConnectionOutcome connection_result) {
		pendingConnection = to_connect;
		connectionResult = connection_result;
	}

	@Override
	public final void run() {
		if (connectionResult.isSuccess()) {
			pendingConnection.ready = true;
			if (pendingConnection.client.requiresSignIn()) {
				if (pendingConnection.ready && pendingConnection.accessor != null) {
					pendingConnection.client.getRemoteService(pendingConnection.accessor, pendingConnection.scopes);
				}
			} else {
				try {
					pendingConnection.client.getRemoteService(null, Collections.emptySet());
				} catch (SecurityException e) {
					Log.e((String)"GoogleApiManager", (String)"Failed to get service from broker. ", (Throwable)e);
					// the broker refused the service: fail the connection with code 10
					ApiManager.ClientConnection<?> connection2 = (ApiManager.ClientConnection)pendingConnection.manager.connections.get(this.pendingConnection.key);
					ConnectionOutcome status2 = new ConnectionOutcome(10);
					connection2.onConnectionFailed(status2);
				}
			}
		} else {
			final ApiManager.ClientConnection<?> connection = (ApiManager.ClientConnection)pendingConnection.manager.connections.get(this.pendingConnection.key);
			ConnectionOutcome status = connectionResult;
			connection.onConnectionFailed(status);
		}
	}
}
