/*
 * Abstract request that carries a TaskResultSource; subclasses complete it from execute, which
 * runs against a client connection and may throw RemoteException.
 */
package app.api.manager;

import android.os.RemoteException;

import app.tasks.TaskResultSource;

public abstract class TaskRequest<T> extends BaseRequest {
	   
	public final TaskResultSource<T> taskSource;
	
	public TaskRequest(int type, TaskResultSource<T> taskSource) {
		super(type);
		this.taskSource = taskSource;
	}

 public abstract void execute(final ApiManager.ClientConnection<?> connection) throws RemoteException;
}
