/*
 * Declares no members, so it holds no state and does nothing.
 */
package app.api.manager;

public final class ListenerRegistration {
	
}
