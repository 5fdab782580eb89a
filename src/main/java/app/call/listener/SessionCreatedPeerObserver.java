package app.call.listener;

import com.mivavan.chatwithstrangers.livevideochat.svcactivities.MainLVCallingActivity;

import k.a.b_2;
import k.a.c_2;

import app.net.CallSignalingClient;
import app.rtc.SdpObserverAdapter;

import net.idik.lib.cipher.so.CipherClient;

import org.webrtc.SessionDescription;

public class SessionCreatedPeerObserver extends SdpObserverAdapter {
    public final MainLVCallingActivity activity;
    public final String sessionTag;


    public SessionCreatedPeerObserver(MainLVCallingActivity activity, String tag,String sessionTag) {
        super(tag);
        this.activity = activity;
        this.sessionTag = sessionTag;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        activity.peerConnection.setLocalDescription(new SdpObserverAdapter(CipherClient.lclsetlcldes()), sessionDescription);

        try {
            c_2 jsonObject = new c_2();
            jsonObject.y(CipherClient.sdp(), sessionDescription.description);
            CallSignalingClient.getInstance().sendCallOffer(sessionDescription,jsonObject,activity.remoteUserId,true,sessionTag);

        } catch (b_2 e) {
            e.printStackTrace();
        }
    }
}
