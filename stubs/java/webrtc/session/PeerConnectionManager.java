// Stand-in for the hosted video SDK's media manager of a session: the peer connection factory, the local microphone and camera, and the session's peer connections.
package webrtc.session;

import android.content.Context;

import java.util.ArrayList;

import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import com.quickblox.videochat.webrtc.util.Logger;
import com.quickblox.videochat.webrtc.view.VideoTrackHolder;

public class PeerConnectionManager {
    public static final Logger log = Logger.getInstance("RTCClient");

    public final Context context;
    public final EglBase eglBase;
    public WebRtcClient client;
    public PeerConnectionFactory peerConnectionFactory;
    public boolean aecDumpEnabled;
    public MediaStream localStream;
    public CameraVideoCapturer capturer;
    public VideoTrackHolder localVideoTrack;

    public PeerConnectionManager(WebRtcClient client, Context context, EglBase eglBase) {
        this.client = client;
        this.context = context;
        this.eglBase = eglBase;
    }

    /** Creates the factory and the local media once, the front camera first; the session's track listeners get the local video track. */
    public void start() {
        if (peerConnectionFactory != null) {
            return;
        }
        new FactoryInitializer(this).run();
        localStream = peerConnectionFactory.createLocalMediaStream("local");
        localStream.addTrack(peerConnectionFactory.createAudioTrack("audio",
                peerConnectionFactory.createAudioSource(new MediaConstraints())));
        Camera1Enumerator cameras = new Camera1Enumerator(false);
        String[] names = cameras.getDeviceNames();
        if (names.length > 0) {
            String name = names[0];
            for (String candidate : names) {
                if (cameras.isFrontFacing(candidate)) {
                    name = candidate;
                    break;
                }
            }
            capturer = cameras.createCapturer(name, client.cameraEventsHandler);
            VideoSource source = peerConnectionFactory.createVideoSource(false);
            capturer.initialize(SurfaceTextureHelper.create("CaptureThread", eglBase.getEglBaseContext()), context,
                    source.getCapturerObserver());
            // Capture is fixed at 640 by 480 at 30 frames a second in this stub, where the hosted
            // SDK takes these from its media settings.
            capturer.startCapture(640, 480, 30);
            VideoTrack track = peerConnectionFactory.createVideoTrack("video", source);
            localStream.addTrack(track);
            localVideoTrack = new VideoTrackHolder(track, true);
        }
        new LocalTrackNotifier(client, localVideoTrack).run();
    }

    public PeerConnection createPeerConnection(PeerConnection.Observer observer) {
        PeerConnection peerConnection = peerConnectionFactory.createPeerConnection(
                new PeerConnection.RTCConfiguration(new ArrayList<PeerConnection.IceServer>()), observer);
        peerConnection.addStream(localStream);
        return peerConnection;
    }

    public void dispose() {
        if (capturer != null) {
            capturer.dispose();
        }
        new FactoryDisposer(this).run();
    }
}
