// Stand-in for the hosted video SDK's RTC client: one per chat service; takes the calls that arrive over its signalling dialogs and sends each session's signals through them.
package com.quickblox.videochat.webrtc;

import android.content.Context;
import android.os.Handler;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBChatMessageExtension;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.webrtc.EglBase;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import app.sdk.webrtc.session.callbacks.SessionCallbacks;
import chat.listener.PacketListener;
import com.quickblox.videochat.webrtc.util.Logger;
import sdk.core.chat.ChatService;
import sdk.core.chat.ChatContact;
import sdk.core.chat.ChatDialog;
import sdk.core.chat.ChatManager;
import webrtc.session.CandidatesSerializer;
import webrtc.session.ConferenceType;
import webrtc.session.ElementName;
import webrtc.session.MainHandler;
import webrtc.session.OpponentsSerializer;
import webrtc.session.RTCSession;
import webrtc.session.SessionCallbacksNotifier;
import webrtc.session.SessionDescription;

/** getInstance(context) is the app's client, on ChatService.getInstance(); new QBRTCClient(context, app) serves another chat service. */
public class QBRTCClient implements PacketListener {
    public static final Logger log = Logger.getInstance("RTCClient");
    public static QBRTCClient instance;

    static {
        QBChatMessageExtension.registerPropertyProvider(ElementName.OPPONENTS.value, new OpponentsSerializer());
        QBChatMessageExtension.registerPropertyProvider(ElementName.CANDIDATES.value, new CandidatesSerializer());
    }

    public final ChatService chatService;
    /** The application context of the sessions' media. */
    public final Context context;
    /** The handler the sessions run on. */
    public final Handler handler = MainHandler.handler;
    /** The client's session callbacks: each session starts with them. */
    public final Set<SessionCallbacks> sessionCallbacks = new CopyOnWriteArraySet<>();
    /** The sessions by id. */
    public final Map<String, RTCSession> sessions = new ConcurrentHashMap<>();
    public EglBase eglBase;
    /** Set by prepareToProcessCalls(): calls that arrive before it are ignored. */
    public boolean processCalls;

    public static synchronized QBRTCClient getInstance(Context context) {
        if (instance == null) {
            instance = new QBRTCClient(context, ChatService.getInstance());
        }
        return instance;
    }

    public QBRTCClient(Context context, ChatService chatService) {
        this.context = context.getApplicationContext();
        this.chatService = chatService;
    }

    /** The root EGL context of the video views. */
    public synchronized EglBase getRootEglBase() {
        if (eglBase == null) {
            eglBase = EglBase.create();
        }
        return eglBase;
    }

    public void addSessionCallbacksListener(SessionCallbacks callbacks) {
        sessionCallbacks.add(callbacks);
    }

    /** Listens for signals on a dialog. */
    public void addSignalingDialog(ChatDialog dialog) {
        dialog.messageListeners.add(this);
    }

    public void prepareToProcessCalls() {
        processCalls = true;
    }

    public Integer userId() {
        return chatService.user == null ? null : chatService.user.getId();
    }

    /** Sends a signal over the dialog with the user, opened here when there is none. */
    public void send(int userId, QBChatMessage message) {
        message.setProperty("moduleIdentifier", "WebRTCVideoChat");
        ChatManager manager = chatService.getChatManager();
        ChatDialog dialog = manager.getDialog(userId);
        if (dialog == null) {
            dialog = manager.createDialog(userId, true);
        }
        addSignalingDialog(dialog);
        try {
            dialog.sendMessage(message);
        } catch (SmackException.NotConnectedException e) {
            log.error("e0", "signal not sent: " + e);
        }
    }

    @Override
    public void notifyXmppMessage(ChatContact with, Message message) {
        final QBChatMessage signal = new QBChatMessage(message);
        handler.post(new Runnable() {
            @Override
            public void run() {
                onSignal(signal);
            }
        });
    }

    /** A signal of a known session goes to it; a call for a new one makes an incoming session. */
    public void onSignal(QBChatMessage signal) {
        String sessionId = (String) signal.getProperty(RTCSession.SESSION_ID);
        RTCSession session = sessionId == null ? null : sessions.get(sessionId);
        if (session == null) {
            if (!processCalls || !"call".equals(signal.getProperty(RTCSession.SIGNAL_TYPE))) {
                return;
            }
            ConferenceType type = "2".equals(signal.getProperty(RTCSession.CONFERENCE_TYPE))
                    ? ConferenceType.QB_CONFERENCE_TYPE_AUDIO : ConferenceType.QB_CONFERENCE_TYPE_VIDEO;
            SessionDescription description = new SessionDescription(sessionId,
                    Integer.valueOf(String.valueOf(signal.getProperty(RTCSession.CALLER_ID))),
                    (List<Integer>) signal.getProperty(ElementName.OPPONENTS.value), type);
            description.userInfo = RTCSession.userInfo(signal);
            session = new RTCSession(this, description, context, handler, sessionCallbacks);
            sessions.put(sessionId, session);
            session.onSignal(signal);
            handler.post(new SessionCallbacksNotifier(session));
            return;
        }
        session.onSignal(signal);
    }
}
