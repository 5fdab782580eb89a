package app.webrtc.ui;

import android.view.View;

/**
 * The active video chat, as the application knows it: its disconnect control.
 */
public class VideoChatCore {
    public View disconnectButton;
}
