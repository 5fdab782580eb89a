/*
 * Declares the single callback for starting a voice or video conference call with an id and name.
 */
package app.chat.callbacks;

public interface ChatCallback {
    void startConferenceCall(boolean isVideoCall, String id, String name);
}
