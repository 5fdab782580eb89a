package app.call.listener;

import com.mivavan.chatwithstrangers.livevideochat.svcactivities.MainLVCallingActivity;

import k.a.b_2;
import k.a.c_2;

import app.net.CallSignalingClient;
import app.rtc.SdpObserverAdapter;

import net.idik.lib.cipher.so.CipherClient;

import org.webrtc.SessionDescription;

public class SessionCreatedObserver extends SdpObserverAdapter {
    public final MainLVCallingActivity activity;


    public SessionCreatedObserver(MainLVCallingActivity activity, String tag) {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        activity.peerConnection.setLocalDescription(new SdpObserverAdapter(CipherClient.lclsetlcl()), sessionDescription);

        try {
            c_2 jsonObject = new c_2();
            jsonObject.y(CipherClient.sdp(), sessionDescription.description);
            CallSignalingClient.getInstance().sendAnswer(sessionDescription,jsonObject,activity.remoteUserId);

        } catch (b_2 e) {
            e.printStackTrace();
        }
    }
}
