/*
 * Runnable that reports a failure outcome with code 4 to the owner's callbacks; the cast throws
 * ClassCastException unless those callbacks are a PendingConnection.
 */
package app.api.manager;

import app.api.ConnectionOutcome;

public final class ConnectionFailureTask implements Runnable {
	public final SignInCoordinator owner;

	public ConnectionFailureTask(SignInCoordinator owner) {
		this.owner = owner;
	}

	public final void run() {
		ResultCallback callbacks = this.owner.callbacks;
		ConnectionOutcome result = new ConnectionOutcome(4);
		((ApiManager.PendingConnection) callbacks).reportFailure(result);
	}
}
