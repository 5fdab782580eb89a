// Stand-in for the hosted video SDK's call session: one peer connection per opponent, signalled over the chat service through its RTC client (QBRTCClient).
package webrtc.session;

import android.content.Context;
import android.os.Handler;

import com.quickblox.chat.model.QBChatMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.webrtc.IceCandidate;

import app.sdk.webrtc.session.callbacks.LocalTrackListener;
import app.sdk.webrtc.session.callbacks.SessionCallbacks;
import com.quickblox.videochat.webrtc.QBRTCClient;
import com.quickblox.videochat.webrtc.view.VideoTrackHolder;

/**
 * A signal is a headline message whose properties say its type (call, accept, reject, hangUp,
 * iceCandidates), the session and its members; user info entries travel as "userInfo_" + key.
 * The caller offers when the call starts, the callee answers when it accepts.
 */
public class RTCSession extends WebRtcClient implements ConnectionListener {
    public static final String SIGNAL_TYPE = "signalType";
    public static final String SESSION_ID = "sessionID";
    public static final String CALLER_ID = "callerID";
    public static final String CONFERENCE_TYPE = "conferenceType";
    public static final String SDP = "sdp";
    public static final String USER_INFO = "userInfo_";

    public final QBRTCClient client;
    public final SessionDescription sessionDescription;
    public final Handler handler;
    public final Set<SessionCallbacks> callbacks = new CopyOnWriteArraySet<>();
    public final Map<Integer, RTCConnection> connections = new ConcurrentHashMap<>();
    public final Map<Integer, VideoTrackHolder> remoteVideoTracks = new ConcurrentHashMap<>();
    /** The session's media, started when the call starts or is accepted. */
    public final PeerConnectionManager starter;

    public RTCSession(QBRTCClient client, SessionDescription sessionDescription, Context context, Handler handler,
                      Set<SessionCallbacks> clientCallbacks) {
        this.client = client;
        this.sessionDescription = sessionDescription;
        this.handler = handler;
        callbacks.addAll(clientCallbacks);
        starter = new PeerConnectionManager(this, context, client.getRootEglBase());
        if (sessionDescription.callerId.equals(client.userId())) {
            for (Integer opponent : sessionDescription.opponents) {
                connections.put(opponent, new RTCConnection(this, opponent, true));
            }
        } else {
            connections.put(sessionDescription.callerId, new RTCConnection(this, sessionDescription.callerId, false));
        }
    }

    public void addSessionCallbacksListener(SessionCallbacks callback) {
        callbacks.add(callback);
    }

    public void removeSessionCallbacksListener(SessionCallbacks callback) {
        callbacks.remove(callback);
    }

    public boolean isDestroyed() {
        return state == SessionState.QB_RTC_SESSION_CLOSED;
    }

    public void setState(SessionState newState) {
        if (state != newState) {
            state = newState;
            handler.post(new ConnectionStateNotifier(this));
        }
    }

    public void startCall(Map<String, String> userInfo) {
        handler.post(new SessionStarter(this, userInfo));
    }

    public void acceptCall(Map<String, String> userInfo) {
        RTCConnection caller = connections.get(sessionDescription.callerId);
        if (state != SessionState.QB_RTC_SESSION_NEW || caller == null) {
            return;
        }
        sessionDescription.userInfo = userInfo;
        setState(SessionState.QB_RTC_SESSION_CONNECTING);
        starter.start();
        caller.start();
    }

    public void rejectCall(Map<String, String> userInfo) {
        endWith("reject", userInfo);
    }

    public void hangUp(Map<String, String> userInfo) {
        endWith("hangUp", userInfo);
    }

    private void endWith(String signalType, Map<String, String> userInfo) {
        for (RTCConnection connection : connections.values()) {
            if (connection.state != ConnectionState.QB_RTC_CONNECTION_CLOSED) {
                send(connection, signal(signalType, userInfo));
                connection.close();
            }
        }
    }

    /** A signal of this session with its members and the user info. */
    public QBChatMessage signal(String signalType, Map<String, String> userInfo) {
        QBChatMessage message = new QBChatMessage();
        message.setProperty(SIGNAL_TYPE, signalType);
        message.setProperty(SESSION_ID, sessionDescription.sessionId);
        message.setProperty(CALLER_ID, sessionDescription.callerId);
        message.setProperty(ElementName.OPPONENTS.value, sessionDescription.opponents);
        message.setProperty(CONFERENCE_TYPE, sessionDescription.conferenceType.value);
        for (Map.Entry<String, String> entry : userInfo.entrySet()) {
            message.setProperty(USER_INFO + entry.getKey(), entry.getValue());
        }
        return message;
    }

    public void send(RTCConnection connection, QBChatMessage message) {
        client.send(connection.userId, message);
    }

    public void sendCandidates(RTCConnection connection, List<IceCandidate> candidates) {
        QBChatMessage message = signal("iceCandidates", Collections.<String, String>emptyMap());
        message.setProperty(ElementName.CANDIDATES.value, candidates);
        send(connection, message);
    }

    public static Map<String, String> userInfo(QBChatMessage message) {
        Map<String, String> userInfo = new HashMap<>();
        for (Map.Entry<String, Object> property : message.properties.entrySet()) {
            if (property.getKey().startsWith(USER_INFO)) {
                userInfo.put(property.getKey().substring(USER_INFO.length()), String.valueOf(property.getValue()));
            }
        }
        return userInfo;
    }

    /** A signal from one of the opponents, on the session's handler. */
    public void onSignal(QBChatMessage message) {
        Integer userId = message.getSenderId();
        RTCConnection connection = connections.get(userId);
        if (connection == null || connection.state == ConnectionState.QB_RTC_CONNECTION_CLOSED) {
            return;
        }
        Map<String, String> userInfo = userInfo(message);
        switch (String.valueOf(message.getProperty(SIGNAL_TYPE))) {
            case "call":
                connection.remoteSdp = (String) message.getProperty(SDP);
                break;
            case "accept":
                handler.post(new UserStateNotifier(this, userId, userInfo));
                connection.setRemoteAnswer((String) message.getProperty(SDP));
                break;
            case "reject":
                handler.post(new SessionStopNotifier(this, connection, userInfo));
                connection.close();
                break;
            case "hangUp":
                handler.post(new HangUpNotifier(this, connection, userInfo));
                connection.close();
                break;
            case "iceCandidates":
                connection.addCandidates((List<IceCandidate>) message.getProperty(ElementName.CANDIDATES.value));
                break;
            default:
                break;
        }
    }

    public void onRemoteVideoTrack(final Integer userId, final VideoTrackHolder track) {
        remoteVideoTracks.put(userId, track);
        for (LocalTrackListener listener : listeners) {
            listener.onRemoteTrackReceived(this, track, userId);
        }
    }

    @Override
    public void onConnectionNew(RTCConnection connection) {
    }

    @Override
    public void onConnectionConnected(RTCConnection connection) {
        setState(SessionState.QB_RTC_SESSION_CONNECTED);
    }

    /** The session ends with its last connection. */
    @Override
    public void onConnectionClosed(RTCConnection connection) {
        for (RTCConnection other : connections.values()) {
            if (other.state != ConnectionState.QB_RTC_CONNECTION_CLOSED) {
                return;
            }
        }
        setState(SessionState.QB_RTC_SESSION_CLOSED);
        starter.dispose();
        client.sessions.remove(sessionDescription.sessionId);
    }

    /**
     * A dropped connection does nothing in this stub: the session state stays as it was and no
     * callback is told. The SDK instead reports a disconnect from that user to its connection
     * callbacks.
     */
    @Override
    public void onConnectionDisconnected(RTCConnection connection) {
    }
}
