/*
 * A single shared instance receives session callbacks, and the static activeSession is what
 * MainRandomVideoCall reads to find the live call. The slot is filled when a call is taken and
 * cleared only when that same session reports itself destroyed, which frees it for the next call.
 */
package app.livechat.video.core.util;

import android.content.Context;
import android.content.Intent;

import com.mivavan.chatwithstrangers.livevideochat.svcactivities.Activity_VideoCallPartner;

import java.util.HashMap;
import java.util.Map;

import app.sdk.webrtc.session.callbacks.SessionCallbacks;
import app.sdk.webrtc.session.callbacks.StateCallbacks;
import webrtc.session.RTCSession;

/**
 * Holds the active call session. A call that arrives while none is active becomes the active one
 * and opens the partner screen for it; one that arrives during a call is rejected.
 */
public class CallManager implements SessionCallbacks, StateCallbacks {
    public static CallManager instance;
    public static RTCSession activeSession;
    public final Context context;

    public CallManager(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the application
     * context is stored so that no activity is held.
     */
    public static synchronized CallManager getInstance(Context context) {
        if (instance == null) {
            instance = new CallManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onSessionStarted(RTCSession session) {
        // While busy, the new session is rejected with empty user info and never becomes active.
        if (activeSession != null) {
            session.rejectCall(new HashMap<String, String>());
            return;
        }
        activeSession = session;
        Intent intent = new Intent(context, Activity_VideoCallPartner.class);
        // NEW_TASK is required because the stored context is the application's, not an activity;
        // REORDER_TO_FRONT brings an existing partner screen forward instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("isRunForCall", true);
        context.startActivity(intent);
    }

    @Override
    public void onSessionStateChanged(RTCSession session) {
        // Changes from other sessions, or from an active session that is still alive, leave the
        // slot as it is.
        if (session == activeSession && session.isDestroyed()) {
            activeSession = null;
        }
    }

    @Override
    public void onListenersChanged(RTCSession session) {
    }

    @Override
    public void onUserStateChanged(RTCSession session, Integer userId, Map<String, String> userInfo) {
    }

    @Override
    public void onSessionStopped(RTCSession session, Integer userId, Map<String, String> userInfo) {
    }

    @Override
    public void onHangUp(RTCSession session, Integer userId, Map<String, String> userInfo) {
    }
}
