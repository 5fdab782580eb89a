/*
 * Runs one WebRTC video call screen. onCreate binds the views, requests camera and microphone
 * permission through Dexter, and starts audio routing through AudioSwitch. The static startCall
 * takes this activity and builds the ICE server list, the peer connection factory and the local
 * camera and microphone tracks; then it either asks CallSignalingClient to start a call or answers
 * the offer carried in the intent. Signaling messages arrive at handleSignalingMessage, which
 * moves to the UI thread and hands each one to a static helper that works on the activity's public
 * fields. The hang-up button, the back dialog's Yes, a remote reject message and a destroy that is
 * not a configuration change all end in releaseCall.
 */
package com.mivavan.chatwithstrangers.livevideochat.svcactivities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.karumi.dexter.Dexter;
import com.mivavan.chatwithstrangers.livevideochat.dialogs.report.ReportDialog;
import com.mivavan.chatwithstrangers.livevideochat.R;

import app.live.video.call.handler.CallPermissionListener;
import app.call.listener.CameraSwitchMirrorHandler;
import app.live.video.call.handler.RemoteVideoRunnable;
import app.live.video.call.handler.ReportDialogListener;
import app.call.listener.SessionCreatedObserver;
import app.call.listener.SessionCreatedPeerObserver;
import app.live.video.call.listener.CallingActivityListener;
import app.live.video.call.rtc.PeerConnectionObserverAdapter;
import app.live.video.call.rtc.SdpObserverAdapter;
import app.net.CallSignalingClient;

import com.twilio.audioswitch.AudioSwitch;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import net.idik.lib.cipher.so.CipherClient;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * Acts as the click listener for its own buttons and as the CallSignalingClient callListener. Most
 * state is public so that the static helpers and the handler classes given this activity can read
 * and write it.
 */
public class MainLVCallingActivity extends AppCompatActivity implements View.OnClickListener, CallingActivityListener {
    public SurfaceViewRenderer localView;
    public SurfaceViewRenderer remoteView;
    public TextView callerNameView;
    public ImageButton hangUpButton;
    public ImageView switchCameraButton;
    public ImageView muteButton;
    public ImageView cameraToggleButton;
    public TextView reportUserView;
    public Chronometer callTimer;
    /**
     * Created in initViews and shared by both renderers, the encoder and decoder factories and the
     * capture thread, so it must exist before startCall builds the factory; releaseCall releases
     * it last.
     */
    public EglBase eglBase;
    /**
     * Becomes true only when the ICE callback in createPeerConnection sees CONNECTED.
     */
    public boolean connected;
    public PeerConnectionFactory peerConnectionFactory;
    /**
     * Created empty in onCreate and filled by startCall, so startCall must run before
     * createPeerConnection passes it to RTCConfiguration.
     */
    public List<PeerConnection.IceServer> iceServers;
    /**
     * Null until createPeerConnection runs, replaced each time it runs, and nulled by releaseCall;
     * every helper checks it for null before use.
     */
    public PeerConnection peerConnection;
    public MediaConstraints offerConstraints;
    public MediaConstraints audioConstraints;
    public VideoSource videoSource;
    /**
     * Written by createCameraCapturer on every attempt, so it holds the chosen camera, or null if
     * none opened; the switch and camera-toggle buttons act on it.
     */
    public VideoCapturer videoCapturer;
    public VideoTrack localVideoTrack;
    public AudioTrack localAudioTrack;
    public AudioSource audioSource;
    public SurfaceTextureHelper surfaceTextureHelper;

    /**
     * Stays -1 until startCall sets it, from an intent extra (default 0) on the caller side or
     * from the offer message on the callee side. It is the target for sent ICE candidates and
     * rejects.
     */
    public int remoteUserId = -1;
    public String remoteName;
    /**
     * Set from the offer message on the callee side, or by handleAnswer on the caller side.
     */
    public String callId;

    /**
     * Non-null once the report dialog has been opened; onDestroy uses it to decide whether to
     * dismiss ReportDialog.dialog.
     */
    public ReportDialog.ReportDialogHelper reportDialog;

    //UI helpers
    public boolean muted = false;
    /**
     * Flipped only when videoCapturer is non-null, so it stays true when no camera was found.
     */
    public boolean cameraEnabled = true;

    /**
     * Started and activated in onCreate and stopped in releaseCall.
     */
    public AudioSwitch audioSwitch;

    /**
     * Order matters: initViews must create eglBase before the codec factories and
     * SurfaceTextureHelper use it, and the factory and both local tracks must exist before
     * createPeerConnection puts them into a stream. It also assumes onCreate has already bound the
     * views and created iceServers.
     */
    public static void startCall(MainLVCallingActivity callingActivity)
    {
        callingActivity.initViews();

        final Context context = callingActivity;
        final CallSignalingClient callSignalingClient = CallSignalingClient.getInstance();

        // The first ICE server carries only a URI, with no credentials.
        PeerConnection.IceServer STUN_SERVER = PeerConnection.IceServer
                .builder(CipherClient.wsturi())
                .createIceServer();
        callingActivity.iceServers.add(STUN_SERVER);

        // The second ICE server adds a username and password taken from CipherClient.
        PeerConnection.IceServer TURN_SERVER = PeerConnection.IceServer
                .builder(CipherClient.wturi())
                .setUsername(CipherClient.wun())
                .setPassword(CipherClient.wpwd())
                .createIceServer();
        callingActivity.iceServers.add(TURN_SERVER);

        PeerConnectionFactory.InitializationOptions initializationOptions = PeerConnectionFactory
                .InitializationOptions
                .builder(context)
                .createInitializationOptions();

        // This global WebRTC setup must happen before PeerConnectionFactory.builder() is used
        // below.
        PeerConnectionFactory.initialize(initializationOptions);

        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();

        // The two true flags are DefaultVideoEncoderFactory's enableIntelVp8Encoder and
        // enableH264HighProfile options; both factories share eglBase for hardware codecs.
        final DefaultVideoEncoderFactory encoderFactory = new DefaultVideoEncoderFactory(
                callingActivity.eglBase.getEglBaseContext(),
                true,
                true);
        final DefaultVideoDecoderFactory decoderFactory = new DefaultVideoDecoderFactory(
                callingActivity.eglBase.getEglBaseContext());

        callingActivity.peerConnectionFactory = PeerConnectionFactory.builder()
                .setOptions(options)
                .setVideoEncoderFactory(encoderFactory)
                .setVideoDecoderFactory(decoderFactory)
                .createPeerConnectionFactory();


        callingActivity.audioConstraints = new MediaConstraints();

        // Uses Camera2 when the device supports it, else Camera1 with captureToTexture false;
        // createCameraCapturer also stores the result in videoCapturer.
        VideoCapturer videoCapturerAndroid = callingActivity.createCameraCapturer(Camera2Enumerator.isSupported(context) ? new Camera2Enumerator(context) : new Camera1Enumerator(false));
        if (videoCapturerAndroid != null) {
            // Capture frames are delivered on a thread named CaptureThread that shares eglBase's
            // context.
            callingActivity.surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread",
                    callingActivity.eglBase.getEglBaseContext());

            if (callingActivity.peerConnectionFactory != null)
                callingActivity.videoSource = callingActivity.peerConnectionFactory.createVideoSource(videoCapturerAndroid.isScreencast());

            if (callingActivity.videoSource != null) {
                // This links the capturer's output to the video source; it must run before
                // startCapture, or frames have nowhere to go.
                videoCapturerAndroid.initialize(callingActivity.surfaceTextureHelper, callingActivity.getApplicationContext(),
                        callingActivity.videoSource.getCapturerObserver());
            }

            if (callingActivity.peerConnectionFactory != null)
                callingActivity.localVideoTrack = callingActivity.peerConnectionFactory.createVideoTrack
                        ("100", callingActivity.videoSource);

            // This capture request uses 1080x720 at 30 fps, while the camera-toggle restart in
            // onClick asks for 1280x720.
            videoCapturerAndroid.startCapture(1080, 720, 30);
            callingActivity.localView.setVisibility(View.VISIBLE);

            if (callingActivity.localVideoTrack != null) callingActivity.localVideoTrack.addSink(callingActivity.localView);

            // Only the local preview is mirrored; CameraSwitchMirrorHandler receives this activity
            // when the camera is switched.
            callingActivity.localView.setMirror(true);
        }

        if (callingActivity.peerConnectionFactory != null)
        {
            callingActivity.audioSource = callingActivity.peerConnectionFactory
                    .createAudioSource(callingActivity.audioConstraints);
            callingActivity.localAudioTrack = callingActivity.peerConnectionFactory
                    .createAudioTrack("101", callingActivity.audioSource);
        }

        // The role comes from a boolean extra keyed by CipherClient.init(); a missing extra means
        // the callee branch.
        final boolean isCaller = callingActivity.getIntent().getBooleanExtra(CipherClient.init(), false);

        // The caller creates no peer connection here. That happens when a message of type
        // CipherClient.rfc() arrives in handleSignalingMessage, which then sends the offer.
        if(isCaller)
        {
            callingActivity.remoteUserId = callingActivity.getIntent().getIntExtra(CipherClient.cuid(), 0);
            callingActivity.remoteName = callingActivity.getIntent().getStringExtra(CipherClient.cuname());

            callingActivity.getIntent().getStringExtra(CipherClient.cuimg());
            callSignalingClient.startVideoCall(callingActivity.remoteUserId);
        }
        else
        {
            // On the callee side, the intent carries a signaling message as JSON text, and its
            // offer is itself JSON text nested under CipherClient.ofr().
            final String jsonData = callingActivity.getIntent().getStringExtra(CipherClient.rtcjsn());

            JSONObject messageData = null;
            try {
                messageData = new JSONObject(jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                JSONObject offerData = new JSONObject(messageData.getString(CipherClient.ofr()));
                callingActivity.remoteUserId = messageData.getInt(CipherClient.opuid());
                // The peer connection, with its local stream, must exist before the remote offer
                // is applied, so that createAnswer can include local media; SessionCreatedObserver
                // receives the answer.
                callingActivity.createPeerConnection();

                if (callingActivity.peerConnection != null) {
                    callingActivity.peerConnection.setRemoteDescription(new SdpObserverAdapter(CipherClient.lsr()),
                            new SessionDescription(SessionDescription.Type.OFFER, offerData.getString(CipherClient.sdp())));
                    callingActivity.peerConnection.createAnswer(new SessionCreatedObserver(callingActivity, CipherClient.lclans()),
                            new MediaConstraints());
                }

                messageData.optString(CipherClient.picurl());

                // The name and call id are read after the answer has started, so a missing field
                // throws into the catch without stopping the connection already under way.
                callingActivity.remoteName = messageData.getString(CipherClient.onam());
                callingActivity.callId = messageData.getString(CipherClient.callid());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        callingActivity.callerNameView.setText(callingActivity.remoteName);
    }

    /**
     * Dispatches by view id for the five views that initViews registers.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibSwitch:
                if (videoCapturer != null) {
                    // Only a CameraVideoCapturer can switch; the handler receives the result of
                    // the switch.
                    if (videoCapturer instanceof CameraVideoCapturer) {
                        CameraVideoCapturer cameraVideoCapturer = (CameraVideoCapturer) videoCapturer;
                        cameraVideoCapturer.switchCamera(new CameraSwitchMirrorHandler(this));
                    }
                }
                break;

            case R.id.ibHangUp:
                // The reject is sent first because releaseCall disposes everything and finishes
                // the activity.
                CallSignalingClient.getInstance().sendReject(remoteUserId);
                releaseCall();
                break;

            // muted mirrors the AudioManager microphone state; the active drawable is shown while
            // muted.
            case R.id.ibMute:
                if (!muted) {
                    muteButton.setBackgroundResource(R.drawable.scall_round_active);
                    muted = true;
                    setMicrophoneMuted(true);
                } else {
                    muteButton.setBackgroundResource(R.drawable.scall_round_deactive);
                    muted = false;
                    setMicrophoneMuted(false);
                }
                break;

            // Camera off stops capture rather than disabling the track, so neither the preview nor
            // the peer gets new frames until capture restarts.
            case R.id.ibCameraDisable:
                if (cameraEnabled) {
                    if (videoCapturer != null) {
                        cameraEnabled = false;
                        cameraToggleButton.setBackgroundResource(R.drawable.scall_round_active);

                        try {
                            // stopCapture waits for the camera to stop and can throw
                            // InterruptedException, which is only logged.
                            videoCapturer.stopCapture();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (videoCapturer != null) {
                        cameraEnabled = true;
                        cameraToggleButton.setBackgroundResource(R.drawable.scall_round_deactive);

                        videoCapturer.startCapture(1280, 720, 30);
                    }
                }
                break;

            case R.id.report_user:

                // A new helper is built on each tap and kept in reportDialog so that onDestroy can
                // dismiss the shared ReportDialog.dialog.
                reportDialog = new ReportDialog.ReportDialogHelper(this);
                reportDialog.setCancelableOnTouchOutside(true);
                reportDialog.setReportListener(new ReportDialogListener(this));
                reportDialog.show();

                break;
        }
    }

    /**
     * The window flags are set before super.onCreate so that the call screen can appear over the
     * lock screen, turn the display on and keep it on. FLAG_SECURE blocks screenshots and screen
     * recording of the window.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.videocallsactivity);

        localView = findViewById(R.id.localVideoView);
        remoteView = findViewById(R.id.remoteVideoView);
        callerNameView = findViewById(R.id.callerName);
        hangUpButton = findViewById(R.id.ibHangUp);
        callTimer = findViewById(R.id.timer_chronometer_action_bar);
        switchCameraButton = findViewById(R.id.ibSwitch);
        muteButton = findViewById(R.id.ibMute);
        cameraToggleButton = findViewById(R.id.ibCameraDisable);
        reportUserView = findViewById(R.id.report_user);

        // It must exist before startCall adds the two ICE servers.
        iceServers = new ArrayList<>();

        // Requests camera and microphone together; the outcome goes to CallPermissionListener,
        // which holds this activity.
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .withListener(new CallPermissionListener(this))
                .check();


        // Starts AudioSwitch with a device listener that does nothing and returns Kotlin's Unit,
        // then activates routing for the call.
        audioSwitch = new AudioSwitch(this.getApplicationContext());
        // Clears any leftover device-wide microphone mute from an earlier call.
        setMicrophoneMuted(false);

        audioSwitch.start((list, audioDevice) -> kotlin.Unit.INSTANCE);

        audioSwitch.activate();

        // Sizes the preview before any frames arrive.
        resizeLocalView();
    }

    /**
     * Dismisses the report dialog first so it does not outlive the activity window.
     */
    @Override
    public void onDestroy() {
        if(reportDialog!=null){
            Dialog dialog = ReportDialog.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        // a screen closed without the hang-up button still ends its call
        if (!isChangingConfigurations()) {
            releaseCall();
        }
        // Clears the listener only if it still points at this instance, so a newer call screen
        // that has already registered itself keeps receiving messages.
        if (CallSignalingClient.getInstance().callListener == this) {
            CallSignalingClient.getInstance().callListener = null;
        }
        super.onDestroy();
    }

    /**
     * Called with each signaling message and reposted to the UI thread, so handlers touch views
     * and peerConnection from one thread. The type field is compared with CipherClient keys to
     * pick ICE candidate, answer, remote reject, or rebuild plus a fresh offer; unknown types do
     * nothing, and a missing type field is only logged.
     */
    public void handleSignalingMessage(final JSONObject message){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    if (message.getString(CipherClient.typ()).equals(CipherClient.cdate())) {
                        handleIceCandidate(MainLVCallingActivity.this, message);
                    }
                    else if (message.getString(CipherClient.typ()).equals(CipherClient.ans())) {
                        handleAnswer(MainLVCallingActivity.this, message);
                    }
                    else if (message.getString(CipherClient.typ()).equals(CipherClient.rjc())) {
                        handleRemoteHangUp(MainLVCallingActivity.this);
                    }
                    else if (message.getString(CipherClient.typ()).equals(CipherClient.rfc())){
                        // On the caller, this is where the peer connection is first created; the
                        // offer then goes out addressed using the message's CipherClient.onam()
                        // field.
                        recreatePeerConnection(MainLVCallingActivity.this);
                        sendOffer(MainLVCallingActivity.this, message.getString(CipherClient.onam()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Must run before any track is attached to either renderer, since init binds them to eglBase.
     * Registering this activity as callListener is what routes signaling messages to
     * handleSignalingMessage.
     */
    public final void initViews()
    {
        eglBase = EglBase.create();
        localView.init(eglBase.getEglBaseContext(), null);
        remoteView.init(eglBase.getEglBaseContext(), null);

        // Both surfaces are placed in the media overlay layer, above the window's normal surface.
        localView.setZOrderMediaOverlay(true);
        remoteView.setZOrderMediaOverlay(true);

        switchCameraButton.setOnClickListener(this);
        reportUserView.setOnClickListener(this);
        hangUpButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        cameraToggleButton.setOnClickListener(this);

        final CallSignalingClient callSignalingClient = CallSignalingClient.getInstance();
        callSignalingClient.callListener = this;
    }

    /**
     * Builds the connection from iceServers and immediately adds one local stream with both
     * tracks; it is called once per callee answer and once per offer request on the caller.
     */
    public final void createPeerConnection()
    {
        PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);
        // TCP candidates are off, so only UDP is gathered. MAXBUNDLE with RTCP mux REQUIRE carries
        // all media and RTCP over one transport, and continual gathering keeps sending new
        // candidates through onIceCandidate after network changes.
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
        rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        // An ECDSA key is used for the DTLS certificate.
        rtcConfig.keyType = PeerConnection.KeyType.ECDSA;

        if (peerConnectionFactory != null) {

            peerConnection = peerConnectionFactory.createPeerConnection(rtcConfig, new PeerConnectionObserverAdapter(CipherClient.lpc()) {

                // Each local candidate is sent to remoteUserId as JSON with its sdp, m-line index
                // and mid, the same three keys that handleIceCandidate reads.
                @Override
                public void onIceCandidate(IceCandidate iceCandidate) {
                    try {
                        JSONObject message = new JSONObject();
                        message.put(CipherClient.sdp(), iceCandidate.sdp);
                        message.put(CipherClient.sdpind(), iceCandidate.sdpMLineIndex);
                        message.put(CipherClient.sdpmd(), iceCandidate.sdpMid);

                        final CallSignalingClient callSignalingClient = CallSignalingClient.getInstance();
                        callSignalingClient.sendIceCandidate(message, remoteUserId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAddStream(final MediaStream mediaStream) {
                    // Runs on a WebRTC thread; handleRemoteStream moves rendering to the UI
                    // thread.
                    handleRemoteStream(MainLVCallingActivity.this, mediaStream);
                }

                @Override
                public void onIceConnectionChange(final PeerConnection.IceConnectionState iceConnectionState) {
                    // Only CONNECTED changes the UI: the timer starts counting from now and the
                    // in-call controls appear. Other states leave the screen as it is.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
                                callTimer.setVisibility(View.VISIBLE);
                                callTimer.setBase(SystemClock.elapsedRealtime());
                                callTimer.start();
                                muteButton.setVisibility(View.VISIBLE);
                                reportUserView.setVisibility(View.VISIBLE);
                                connected = true;
                                switchCameraButton.setVisibility(View.VISIBLE);
                                cameraToggleButton.setVisibility(View.VISIBLE);

                            }
                        }
                    });
                }
            });
        }

        if (peerConnectionFactory != null) {
            // Both local tracks go out in one stream through the stream-based addStream API, which
            // pairs with onAddStream on the receiving side.
            MediaStream mediaStream = peerConnectionFactory.createLocalMediaStream("102");

            if (mediaStream != null) {
                mediaStream.addTrack(localAudioTrack);
                mediaStream.addTrack(localVideoTrack);

                if (peerConnection != null) {
                    peerConnection.addStream(mediaStream);
                }
            }
        }
    }

    /**
     * Takes the first video track of the remote stream and renders it through RemoteVideoRunnable
     * on the UI thread; get(0) expects at least one video track.
     */
    public static void handleRemoteStream(MainLVCallingActivity activity, MediaStream stream)
    {
        VideoTrack remoteVideoTrack = stream.videoTracks.get(0);
        activity.runOnUiThread(new RemoteVideoRunnable(activity, remoteVideoTrack));

    }

    /**
     * The candidate fields are JSON text nested under the same key that named the message type, so
     * the message is parsed twice. A candidate that arrives while peerConnection is null is
     * dropped rather than queued, and any error is logged.
     */
    public static void handleIceCandidate(MainLVCallingActivity activity, JSONObject messageData)
    {
        try {
            JSONObject candidatesData = new JSONObject(messageData.getString(CipherClient.cdate()));

            String sdp = candidatesData.getString(CipherClient.sdp());
            int sdpMLineIndex = candidatesData.getInt(CipherClient.sdpind());
            String sdpMid = candidatesData.getString(CipherClient.sdpmd());

            IceCandidate candidate = new IceCandidate(sdpMid, sdpMLineIndex, sdp);

            if (activity.peerConnection != null) {
                activity.peerConnection.addIceCandidate(candidate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caller side: stores the call id, then applies the remote description. Its SDP is nested as
     * JSON under CipherClient.ofr(), as in the callee's offer, and its type comes from the
     * message's type field lower-cased, which must be a canonical SessionDescription type or
     * fromCanonicalForm throws.
     */
    public static void handleAnswer(MainLVCallingActivity activity, JSONObject messageData)
    {
        try {
            activity.callId = messageData.getString(CipherClient.callid());

            final JSONObject answerData = new JSONObject(messageData.getString(CipherClient.ofr()));

            if (activity.peerConnection != null) {
                activity.peerConnection.setRemoteDescription(new SdpObserverAdapter(CipherClient.lsr()),
                        new SessionDescription
                                (SessionDescription.Type.fromCanonicalForm(messageData.getString(CipherClient.typ()).toLowerCase())
                                        , answerData.getString(CipherClient.sdp())));
            }

            // Reapplies the preview size once the call is answered.
            activity.resizeLocalView();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Mutes the device-wide microphone through AudioManager rather than the WebRTC track, which is
     * why onCreate and releaseCall both reset it to false.
     */
    public final void setMicrophoneMuted(boolean on) {
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setMicrophoneMute(on);
    }

    /**
     * Replaces the default back action with a confirmation dialog; Yes ends the call like the
     * hang-up button, and No or cancelling leaves the call running.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("End Call");
        builder.setMessage("Do you really want to end this call?");
        builder.setCancelable(true);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                CallSignalingClient.getInstance().sendReject(remoteUserId);
                releaseCall();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Makes two passes over the device names: all front cameras first, then the others, returning
     * the first capturer that opens. With devices A (back) and B (front), B is tried first, and A
     * only if B yields null. Returns null when nothing opens.
     */
    public final VideoCapturer createCameraCapturer(CameraEnumerator enumerator)
    {
        final String[] deviceNames = enumerator.getDeviceNames();

        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                VideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);
                this.videoCapturer = videoCapturer;
                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                VideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);
                this.videoCapturer = videoCapturer;
                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        return null;
    }

    /**
     * Only calls createPeerConnection, which overwrites the peerConnection field.
     */
    public static void recreatePeerConnection(MainLVCallingActivity activity) {
        activity.createPeerConnection();
    }

    /**
     * Builds fresh constraints on each call, with two mandatory entries keyed by
     * CipherClient.offraudio() and CipherClient.offrvedio(), both "true".
     * SessionCreatedPeerObserver receives the created offer along with the username.
     */
    public static void sendOffer(MainLVCallingActivity activity, String username) {
        activity.offerConstraints = new MediaConstraints();
        activity.offerConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair(CipherClient.offraudio(), "true"));
        activity.offerConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair(CipherClient.offrvedio(), "true"));


        if (activity.peerConnection != null) {
            activity.peerConnection.createOffer(new SessionCreatedPeerObserver(activity, CipherClient.lclofr(), username), activity.offerConstraints);
        }
    }

    /**
     * Releases the call without sending a reject back, since the remote side ended it.
     */
    public static void handleRemoteHangUp(MainLVCallingActivity activity) {
        activity.releaseCall();
    }

    /**
     * Teardown order matters: the connection closes before capture and sources are disposed, the
     * factory is disposed after everything it created, and the renderers are released before their
     * shared EGL context. Nulled fields are skipped when this runs again, as in onDestroy after
     * finish.
     */
    public final void releaseCall()
    {
        try {
            if (peerConnectionFactory != null) {
                peerConnectionFactory.stopAecDump();
            }

            if (peerConnection != null) {
                peerConnection.close();
                peerConnection = null;
            }

            if (videoCapturer != null) {
                // Capture must stop before dispose; its InterruptedException falls through to the
                // outer catch.
                videoCapturer.stopCapture();
                videoCapturer.dispose();
                videoCapturer = null;
            }

            if (surfaceTextureHelper != null) {
                surfaceTextureHelper.dispose();
                surfaceTextureHelper = null;
            }

            if (videoSource != null) {
                videoSource.dispose();
                videoSource = null;
            }

            if (audioSource != null) {
                audioSource.dispose();
                audioSource = null;
            }

            if (peerConnectionFactory != null) {
                peerConnectionFactory.dispose();
                peerConnectionFactory = null;
            }

            if (audioSwitch != null) {
                audioSwitch.stop();
            }

            localView.release();
            remoteView.release();

            if (eglBase != null) {
                eglBase.release();
                eglBase = null;
            }

            setMicrophoneMuted(false);

            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the preview to 27.5% of the screen width with height 1.5 times the width. For example,
     * 1080 px wide gives 297 px and 445.5, truncated to 445 px. The cast assumes a RelativeLayout
     * parent, and the edited params are set again so the new size is applied.
     */
    public final void resizeLocalView() {
        final ViewGroup.LayoutParams layoutParams = localView.getLayoutParams();
        RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams) layoutParams;
        final int layoutWidth = this.getResources().getDisplayMetrics().widthPixels;
        final double initialViewScale = 0.275;
        final double initialWidth = (layoutWidth * initialViewScale);
        final double initialHeight = (initialWidth / 2) * 3;
        layoutParams.width = (int) initialWidth;
        layoutParams.height = (int) initialHeight;
        localView.setLayoutParams(lparams);
    }

}
