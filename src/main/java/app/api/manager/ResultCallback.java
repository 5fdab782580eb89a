/*
 * Empty marker interface declaring no methods.
 */
package app.api.manager;

public interface ResultCallback {
	
}
