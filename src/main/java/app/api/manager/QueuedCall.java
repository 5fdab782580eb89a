/*
 * Plain holder that pairs an API call with an API instance and a count.
 */
package app.api.manager;

import app.api.common.ApiInstance;

public final class QueuedCall {
	public ApiCall call;
	public int count;
	public ApiInstance<?> api;
}
