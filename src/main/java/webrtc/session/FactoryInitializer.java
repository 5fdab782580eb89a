/*
 * Runnable that builds the manager's peer connection factory from the static settings in
 * WebRtcConfig. It first sets the process-wide audio choices for OpenSL ES and echo cancelling. It
 * then picks either hardware codecs bound to the manager's EGL context or software codecs,
 * initializes the WebRTC library with the application context, and stores the new factory in
 * manager.peerConnectionFactory, where FactoryDisposer later releases it.
 */
package webrtc.session;

import android.content.Context;

import sdk.support.app.helper.AppUtils;

import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.SoftwareVideoEncoderFactory;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.voiceengine.WebRtcAudioManager;
import org.webrtc.voiceengine.WebRtcAudioUtils;

public class FactoryInitializer implements Runnable {

    public final PeerConnectionManager manager;

    public FactoryInitializer(PeerConnectionManager peerConnectionManager) {
        manager = peerConnectionManager;
    }

    @Override
    public void run() {

        Context context = manager.context;

        // OpenSL ES is used only when the device is not blacklisted for it
        boolean useOpenSlEs = WebRtcConfig.useOpenSlEs;
        // These voice engine switches are static, so they apply to everything the process creates
        // after this call.
        WebRtcAudioManager.setBlacklistDeviceForOpenSLESUsage(!useOpenSlEs);
        PeerConnectionManager.log.debug("p", new StringBuilder().append(useOpenSlEs ? "Enable" : "Disable")
                .append(" OpenSL ES audio if device supports it").toString());

        // The WebRTC echo canceler is used unless the built-in one is enabled
        boolean useBuiltInAec = WebRtcConfig.useBuiltInAec;
        WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(!useBuiltInAec);
        PeerConnectionManager.log.debug("p", new StringBuilder().append(!useBuiltInAec ? "Disable" : "Enable")
                .append(" built-in AEC even if device supports it").toString());

        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        PeerConnectionFactory.InitializationOptions.Builder builder = PeerConnectionFactory.InitializationOptions
                .builder(context.getApplicationContext());

        builder.setFieldTrials("");

        boolean isH264 = WebRtcConfig.VideoCodec.H264.equals(WebRtcConfig.preferredVideoCodec);
        VideoEncoderFactory encoderFactory;
        VideoDecoderFactory decoderFactory;
        // Hardware factories need manager.eglBase to be set already; the second encoder argument
        // enables the Intel VP8 encoder, and the third enables H.264 High Profile only when H.264
        // is the preferred codec.
        if (WebRtcConfig.hardwareCodecEnabled) {
            encoderFactory = new DefaultVideoEncoderFactory(manager.eglBase.getEglBaseContext(), true, isH264);
            decoderFactory = new DefaultVideoDecoderFactory(manager.eglBase.getEglBaseContext());
        } else {
            encoderFactory = new SoftwareVideoEncoderFactory();
            decoderFactory = new SoftwareVideoDecoderFactory();
        }
        // The library must be initialized before the factory builder is used; with these two steps
        // reversed, factory creation fails.
        PeerConnectionFactory.initialize(builder.createInitializationOptions());
        manager.peerConnectionFactory = PeerConnectionFactory
                .builder()
                .setOptions(options)
                .setVideoEncoderFactory(encoderFactory)
                .setVideoDecoderFactory(decoderFactory)
                .createPeerConnectionFactory();
        // The thread id in the log shows which thread ran the initialization.
        PeerConnectionManager.log.debug("p", AppUtils.newBuilder("Peer connection factory initiated from thread").append(Thread.currentThread().getId()).toString());
    }


}
