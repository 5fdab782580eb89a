/*
 * Runnable that applies a broker connection result to a pending connection. On success it marks
 * the connection ready and requests the client's remote service, passing the accessor and scopes
 * when sign-in is required and an empty scope set otherwise. On failure, or when that request
 * throws SecurityException, it fails the client connection stored under the pending key in the
 * manager's connections map.
 */
package app.api.manager;

import android.util.Log;

import app.api.ConnectionOutcome;

import java.util.Collections;

public final class BrokerCallbackTask implements Runnable {
	public final ApiManager.PendingConnection pendingConnection;
	public final ConnectionOutcome connectionResult;

	public BrokerCallbackTask(ApiManager.PendingConnection pendingConnection, ConnectionOutcome connectionResult) {
		this.pendingConnection = pendingConnection;
		this.connectionResult = connectionResult;
	}

	@Override
	public final void run() {
		if (connectionResult.isSuccess()) {
			pendingConnection.ready = true;
			if (pendingConnection.client.requiresSignIn()) {
				// ready was just set, so only the accessor decides; without one, no service is
				// requested here.
				if (pendingConnection.ready && pendingConnection.accessor != null) {
					pendingConnection.client.getRemoteService(pendingConnection.accessor, pendingConnection.scopes);
				}
			} else {
				try {
					pendingConnection.client.getRemoteService(null, Collections.emptySet());
				} catch (SecurityException e) {
					Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
					// the broker refused the service: fail the connection with code 10
					ApiManager.ClientConnection<?> connection = pendingConnection.manager.connections.get(this.pendingConnection.key);
					connection.onConnectionFailed(new ConnectionOutcome(10));
				}
			}
		} else {
			final ApiManager.ClientConnection<?> connection = pendingConnection.manager.connections.get(this.pendingConnection.key);
			connection.onConnectionFailed(connectionResult);
		}
	}
}
