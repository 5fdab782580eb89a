/*
 * Takes the active session from CallManager, attaches itself and a camera event logger to it,
 * loads the users of all members, and hosts VideoCallFragment, which reads the session, the
 * partner name and the incoming flag back from this activity. The delayed session check is
 * cancelled on connect, in endCall and in onDestroy, so it cannot fire on a closed screen. Both
 * ways out hang up a session that is not yet destroyed.
 */
package com.mivavan.chatwithstrangers.livevideochat.svcactivities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mivavan.chatwithstrangers.livevideochat.R;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.call.listener.BaseActivity;
import app.call.listener.CameraEventsLogger;
import app.call.listener.NotificationViewUpdater;
import app.call.listener.SessionCheckRunnable;
import app.call.listener.UsersSavedCallback;
import app.db.UsersDatabase;
import app.helper.AppUtils;
import app.livechat.video.core.util.CallManager;
import app.sdk.core.query.UsersByIdsRequest;
import app.sdk.webrtc.session.callbacks.SessionCallbacks;
import app.sdk.webrtc.session.callbacks.StateCallbacks;
import app.webrtc.ui.VideoCallFragment;
import com.quickblox.videochat.webrtc.QBRTCConfig;
import webrtc.session.RTCSession;
import webrtc.session.WebRtcClient;

/**
 * The call screen of the active session. Its members' users are loaded and stored; a notice shows
 * until the call connects; a call still not connected after the answer interval is ended
 * (SessionCheckRunnable); the screen closes when the session does.
 */
public class MainRandomVideoCall extends BaseActivity implements SessionCallbacks, StateCallbacks {

    /**
     * Receives the loaded users; VideoCallFragment registers itself through usersListeners.
     */
    public interface UsersListener {
        void onUsersChanged(ArrayList<QBUser> users);
    }

    public RTCSession currentSession;
    public boolean isIncomingCall;
    public String partnerName;
    public View notificationView;
    public UsersDatabase usersDatabase;
    /**
     * Copy-on-write, so a listener can register or unregister while the list is being iterated.
     */
    public final List<UsersListener> usersListeners = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper, so the session check runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final SessionCheckRunnable sessionCheck = new SessionCheckRunnable(this);

    /**
     * The flag travels under the key conversation_reason and is read back in onCreate; a missing
     * extra means an outgoing call.
     */
    public static void openCallScreen(Activity activity, boolean isIncomingCall) {
        Intent intent = new Intent(activity, MainRandomVideoCall.class);
        intent.putExtra("conversation_reason", isIncomingCall);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentSession = CallManager.activeSession;
        // With no active session, for example one already destroyed and cleared, the screen closes
        // at once; the return keeps the code below, which dereferences the session, from running.
        if (currentSession == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_mainrandomvideocall);
        isIncomingCall = getIntent().getBooleanExtra("conversation_reason", false);
        partnerName = getIntent().getStringExtra("partner_name");
        notificationView = getLayoutInflater().inflate(R.layout.call_notification, null);
        usersDatabase = UsersDatabase.getInstance(this);
        currentSession.addSessionCallbacksListener(this);
        currentSession.cameraEventsHandler = new CameraEventsLogger(this);
        // answerTimeInterval is in seconds, so a value of 60 posts the check 60000 ms later.
        handler.postDelayed(sessionCheck, QBRTCConfig.answerTimeInterval * 1000L);
        new NotificationViewUpdater(this, true, R.string.text_status_connecting).run();

        // The members are the opponents plus the caller: opponents [12, 15] and caller 34 give
        // [12, 15, 34], and the copy leaves the session's own list unchanged.
        ArrayList<Integer> userIds = new ArrayList<>(currentSession.sessionDescription.opponents);
        userIds.add(currentSession.sessionDescription.callerId);
        new UsersByIdsRequest(userIds).performAsync(new UsersSavedCallback(this));
        // Added last, because the fragment reads currentSession and partnerName from this
        // activity.
        AppUtils.replaceFragment(getSupportFragmentManager(), R.id.fragment_container, new VideoCallFragment(), VideoCallFragment.TAG);
    }

    public void endCall() {
        // Cancelled first, so the check cannot fire for a call that is already being ended.
        handler.removeCallbacks(sessionCheck);
        if (!currentSession.isDestroyed()) {
            currentSession.hangUp(new HashMap<String, String>());
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate returned early, in which case nothing was registered or posted.
        if (currentSession != null) {
            handler.removeCallbacks(sessionCheck);
            currentSession.removeSessionCallbacksListener(this);
            if (!currentSession.isDestroyed()) {
                currentSession.hangUp(new HashMap<String, String>());
            }
        }
    }

    @Override
    public void onSessionStateChanged(RTCSession session) {
        // Once connected, the check is no longer needed and the notice updater runs with false; a
        // destroyed session closes the screen instead.
        if (session.getState() == WebRtcClient.SessionState.QB_RTC_SESSION_CONNECTED) {
            handler.removeCallbacks(sessionCheck);
            new NotificationViewUpdater(this, false, R.string.text_status_connecting).run();
        } else if (session.isDestroyed()) {
            finish();
        }
    }

    @Override
    public void onListenersChanged(RTCSession session) {
    }

    @Override
    public void onSessionStarted(RTCSession session) {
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
