package app.webrtc.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The active video chat, as the application knows it: its disconnect control.
 */
public class VideoChatCore extends Fragment {
    public View disconnectButton;
}
