// Stand-in for the hosted video SDK's peer connection with one opponent: its offer or answer and its ICE candidates go out as the session's signals.
package webrtc.session;

import com.quickblox.chat.model.QBChatMessage;

import java.util.Collections;
import java.util.List;

import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import com.quickblox.videochat.webrtc.QBRTCConfig;
import com.quickblox.videochat.webrtc.view.VideoTrackHolder;

public class RTCConnection implements PeerConnection.Observer, SdpObserver {
    public final RTCSession session;
    /** The opponent's user id, as the session callbacks report it. */
    public final Integer userId;
    /** This side sends the offer. */
    public final boolean isInitiator;
    public ConnectionState state = ConnectionState.QB_RTC_CONNECTION_NEW;
    public PeerConnection peerConnection;
    /** The offer that came with the call, kept until the call is accepted. */
    public String remoteSdp;

    /** Hangs up on an opponent that has not answered within the answer interval. */
    public final Runnable answerTimeout = new Runnable() {
        @Override
        public void run() {
            if (state == ConnectionState.QB_RTC_CONNECTION_CONNECTING) {
                session.send(RTCConnection.this, session.signal("hangUp", Collections.<String, String>emptyMap()));
                close();
            }
        }
    };

    public RTCConnection(RTCSession session, Integer userId, boolean isInitiator) {
        this.session = session;
        this.userId = userId;
        this.isInitiator = isInitiator;
    }

    public ConnectionState getState() {
        return state;
    }

    public void start() {
        state = ConnectionState.QB_RTC_CONNECTION_CONNECTING;
        peerConnection = session.starter.createPeerConnection(this);
        if (isInitiator) {
            peerConnection.createOffer(this, new MediaConstraints());
            if (QBRTCConfig.answerTimeInterval > 0) {
                session.handler.postDelayed(answerTimeout, QBRTCConfig.answerTimeInterval * 1000L);
            }
        } else {
            peerConnection.setRemoteDescription(this, new SessionDescription(SessionDescription.Type.OFFER, remoteSdp));
            peerConnection.createAnswer(this, new MediaConstraints());
        }
    }

    public void setRemoteAnswer(String sdp) {
        if (peerConnection != null) {
            peerConnection.setRemoteDescription(this, new SessionDescription(SessionDescription.Type.ANSWER, sdp));
        }
    }

    public void addCandidates(List<IceCandidate> candidates) {
        if (peerConnection != null && candidates != null) {
            for (IceCandidate candidate : candidates) {
                peerConnection.addIceCandidate(candidate);
            }
        }
    }

    public void close() {
        if (state == ConnectionState.QB_RTC_CONNECTION_CLOSED) {
            return;
        }
        state = ConnectionState.QB_RTC_CONNECTION_CLOSED;
        session.handler.removeCallbacks(answerTimeout);
        if (peerConnection != null) {
            peerConnection.close();
        }
        session.onConnectionClosed(this);
    }

    @Override
    public void onCreateSuccess(SessionDescription description) {
        peerConnection.setLocalDescription(this, description);
        QBChatMessage message = session.signal(isInitiator ? "call" : "accept",
                session.sessionDescription.userInfo);
        message.setProperty(RTCSession.SDP, description.description);
        session.send(this, message);
    }

    @Override
    public void onSetSuccess() {
    }

    @Override
    public void onCreateFailure(String error) {
        RTCSession.log.error("c", "create description failed: " + error);
    }

    @Override
    public void onSetFailure(String error) {
        RTCSession.log.error("c", "set description failed: " + error);
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        session.sendCandidates(this, Collections.singletonList(candidate));
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
        if (newState == PeerConnection.IceConnectionState.CONNECTED && state == ConnectionState.QB_RTC_CONNECTION_CONNECTING) {
            state = ConnectionState.QB_RTC_CONNECTION_CONNECTED;
            session.handler.removeCallbacks(answerTimeout);
            session.onConnectionConnected(this);
        }
    }

    @Override
    public void onAddStream(MediaStream stream) {
        if (!stream.videoTracks.isEmpty()) {
            session.onRemoteVideoTrack(userId, new VideoTrackHolder(stream.videoTracks.get(0), false));
        }
    }
}
