/*
 * Offer-side counterpart of the answer observer. When the local offer is created, it becomes the
 * local description and is sent as a call offer to the remote user, together with the session tag
 * given at construction.
 */
package app.call.listener;

import com.mivavan.chatwithstrangers.livevideochat.svcactivities.MainLVCallingActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.CallSignalingClient;
import app.live.video.call.rtc.SdpObserverAdapter;

import net.idik.lib.cipher.so.CipherClient;

import org.webrtc.SessionDescription;

public class SessionCreatedPeerObserver extends SdpObserverAdapter {
    public final MainLVCallingActivity activity;
    /**
     * Passed unchanged with every offer this observer sends.
     */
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
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(CipherClient.sdp(), sessionDescription.description);
            // The true flag and sessionTag are forwarded as they are; a JSONException skips the
            // send and is only printed.
            CallSignalingClient.getInstance().sendCallOffer(sessionDescription,jsonObject,activity.remoteUserId,true,sessionTag);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
