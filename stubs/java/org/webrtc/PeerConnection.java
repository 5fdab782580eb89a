// Plain stand-in for the org.webrtc library (no native media engine): describes the added tracks, takes the remote description, then reports a host candidate, CONNECTED and the remote stream.
package org.webrtc;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PeerConnection {
    private static int count;

    public enum IceConnectionState {
        NEW, CONNECTED, CLOSED
    }

    public enum TcpCandidatePolicy {
        ENABLED, DISABLED
    }

    public enum BundlePolicy {
        BALANCED, MAXBUNDLE
    }

    public enum RtcpMuxPolicy {
        NEGOTIATE, REQUIRE
    }

    public enum ContinualGatheringPolicy {
        GATHER_ONCE, GATHER_CONTINUALLY
    }

    public enum KeyType {
        RSA, ECDSA
    }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String uri) {
            return new Builder(Collections.singletonList(uri));
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            Builder(List<String> urls) {
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {

        void onIceCandidate(IceCandidate candidate);

        void onIceConnectionChange(IceConnectionState newState);

        void onAddStream(MediaStream stream);
    }

    private final int id = ++count;
    private final Observer observer;
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private MediaStream remoteStream;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private boolean connecting;

    /**
     * The configuration is ignored, so ICE servers and policies never affect the loopback
     * candidate reported later.
     */
    PeerConnection(RTCConfiguration rtcConfig, Observer observer) {
        this.observer = observer;
    }

    // Callbacks run on the main looper, in the order they were posted.
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private void deliver(Runnable runnable) {
        post(() -> {
            if (iceConnectionState != IceConnectionState.CLOSED) {
                runnable.run();
            }
        });
    }

    public boolean addStream(MediaStream stream) {
        return localStreams.add(stream);
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        // Remote candidates are only stored; unlike the library, none is used to connect.
        return remoteCandidates.add(candidate);
    }

    public IceConnectionState iceConnectionState() {
        return iceConnectionState;
    }

    /**
     * The constraints are ignored, here and in createAnswer.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        createDescription(sdpObserver, SessionDescription.Type.OFFER);
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
            deliver(() -> sdpObserver.onCreateFailure("CreateAnswer called without a remote offer"));
            return;
        }
        createDescription(sdpObserver, SessionDescription.Type.ANSWER);
    }

    // Own SDP format: a session header, then one m-line per added track with its stream and track ids.
    private void createDescription(SdpObserver sdpObserver, SessionDescription.Type type) {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- " + id + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        int mid = 0;
        for (MediaStream stream : localStreams) {
            List<MediaStreamTrack> tracks = new ArrayList<>(stream.audioTracks);
            tracks.addAll(stream.videoTracks);
            for (MediaStreamTrack track : tracks) {
                sdp.append("m=").append(track instanceof AudioTrack ? "audio" : "video").append(" 9 RTP/AVP 0\r\n")
                        .append("a=mid:").append(mid++).append("\r\n")
                        .append("a=msid:").append(stream.getId()).append(' ').append(track.id()).append("\r\n");
            }
        }
        SessionDescription description = new SessionDescription(type, sdp.toString());
        deliver(() -> sdpObserver.onCreateSuccess(description));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (iceConnectionState == IceConnectionState.CLOSED) {
            post(() -> sdpObserver.onSetFailure("The peer connection is closed"));
            return;
        }
        localDescription = sdp;
        deliver(sdpObserver::onSetSuccess);
        connectWhenReady();
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (iceConnectionState == IceConnectionState.CLOSED) {
            post(() -> sdpObserver.onSetFailure("The peer connection is closed"));
            return;
        }
        remoteDescription = sdp;
        remoteStream = parseStream(sdp.description);
        deliver(sdpObserver::onSetSuccess);
        connectWhenReady();
    }

    /**
     * Only sets the state; callbacks still queued through deliver are then dropped when they run.
     */
    public void close() {
        iceConnectionState = IceConnectionState.CLOSED;
    }

    private void connectWhenReady() {
        if (localDescription == null || remoteDescription == null || connecting) {
            return;
        }
        connecting = true;
        IceCandidate candidate = new IceCandidate("0", 0,
                "candidate:" + id + " 1 udp 2122260223 127.0.0.1 " + (50000 + id) + " typ host");
        deliver(() -> observer.onIceCandidate(candidate));
        deliver(() -> {
            iceConnectionState = IceConnectionState.CONNECTED;
            observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        });
        MediaStream stream = remoteStream;
        if (!stream.audioTracks.isEmpty() || !stream.videoTracks.isEmpty()) {
            deliver(() -> observer.onAddStream(stream));
        }
    }

    // Reads the remote tracks from the m-lines; ids come from an a=msid line when there is one.
    private static MediaStream parseStream(String sdp) {
        String streamId = "remote";
        List<String> kinds = new ArrayList<>();
        List<String> trackIds = new ArrayList<>();
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                kinds.add(line.substring(2).split(" ")[0]);
                trackIds.add("remote" + kinds.size());
            } else if (line.startsWith("a=msid:") && !kinds.isEmpty()) {
                String[] msid = line.substring(7).split(" ");
                streamId = msid[0];
                if (msid.length > 1) {
                    trackIds.set(kinds.size() - 1, msid[1]);
                }
            }
        }
        MediaStream stream = new MediaStream(streamId);
        for (int i = 0; i < kinds.size(); i++) {
            if (kinds.get(i).equals("audio")) {
                stream.addTrack(new AudioTrack(trackIds.get(i)));
            } else if (kinds.get(i).equals("video")) {
                stream.addTrack(new VideoTrack(trackIds.get(i)));
            }
        }
        return stream;
    }
}
