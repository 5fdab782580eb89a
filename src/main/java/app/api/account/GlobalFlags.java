/*
 * Process-wide static counter and flag; isSet is meant to be accessed only while holding sLock.
 */
package app.api.account;

import javax.annotation.concurrent.GuardedBy;

public final class GlobalFlags {

	public static int counter = 0;

	@GuardedBy("sLock")
	public static boolean isSet;

	public static Object sLock = new Object();

}
