/*
 * Declares no methods; it only provides a type that others can name.
 */
package webrtc.session;

public interface SessionEvents {
}
