/*
 * Task request of type 4 that removes a listener registration from a client connection. It
 * completes its task with whether a registration was removed.
 */
package app.api.manager;

import android.os.RemoteException;

import app.tasks.TaskResultSource;

public final class RemoveClientRequest extends TaskRequest<Boolean> {

	public final RegistrationKey<?> key;

	public RemoveClientRequest(RegistrationKey<?> key, TaskResultSource<Boolean> taskSource) {
		super(4, taskSource);
		this.key = key;
	}

	@Override
	public final void execute(final ApiManager.ClientConnection<?> client) throws RemoteException {
		// A missing key makes remove return null, so the task gets false instead of an error.
		ListenerRegistration registration = (ListenerRegistration) client.registrations.remove(key);
		if (registration != null) {
			taskSource.setResult(true);
		} else {
			taskSource.setResult(false);
		}
	}
}
