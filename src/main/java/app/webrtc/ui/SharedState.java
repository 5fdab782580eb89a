package app.webrtc.ui;

/**
 * State the application holds for the video chat screens; nothing is kept in it yet.
 */
public class SharedState {
}
