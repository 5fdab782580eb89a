/*
 * Shared Status constant, code 8, used when the connection is lost.
 */
package app.api.manager;

import com.google.android.gms.common.api.Status;

public final class ErrorStatuses {
	public static final Status CONNECTION_LOST = new Status(8, "The connection to Google Play services was lost");
}
