/*
 * SDP observer for the answering side. When the local answer is created, it becomes the peer
 * connection's local description and is then sent to the remote user through the signaling client
 * singleton.
 */
package app.call.listener;

import com.mivavan.chatwithstrangers.livevideochat.svcactivities.MainLVCallingActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.CallSignalingClient;
import app.live.video.call.rtc.SdpObserverAdapter;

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
        // The local description is set before the answer is sent, and its observer is tagged with
        // a string from CipherClient.
        activity.peerConnection.setLocalDescription(new SdpObserverAdapter(CipherClient.lclsetlcl()), sessionDescription);

        try {
            JSONObject jsonObject = new JSONObject();
            // The SDP text is stored under a key from CipherClient; if building the JSON fails,
            // the error is only printed and the answer is never sent.
            jsonObject.put(CipherClient.sdp(), sessionDescription.description);
            CallSignalingClient.getInstance().sendAnswer(sessionDescription,jsonObject,activity.remoteUserId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
