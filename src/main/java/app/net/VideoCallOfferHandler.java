/*
 * Socket listener for incoming call offers. When a partner-finding listener is set, it checks that
 * the payload's type field equals the offer event name, then starts the call on that listener and
 * passes whether the offer is for video. The listener must be a VideoCallPartnerFinding, because
 * it is cast to that class before use.
 */
package app.net;

import io.socket.emitter.Emitter;

import com.mivavan.chatwithstrangers.livevideochat.svcactivities.VideoCallPartnerFinding;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCallOfferHandler implements Emitter.Listener {

    public final CallSignalingClient owner;

    public VideoCallOfferHandler(CallSignalingClient ourChatSocketClient) {
        owner=ourChatSocketClient;
    }

    @Override
    public void call(Object... args) {

        // The first argument must be the offer as a JSONObject.
        JSONObject listData = (JSONObject)args[0];
        if (owner.partnerFindingListener != null) {
            VideoCallPartnerFinding listener = (VideoCallPartnerFinding) owner.partnerFindingListener;
           try {
               // Payloads with any other type are ignored. A missing key throws JSONException,
               // which is only printed.
               if(listData.getString(CipherClient.typ()).equals(CipherClient.ofr())) {
                   // Both branches call startCall, and only the flag differs. The flag comes from
                   // the key given by CipherClient.isvid().
                   if (listData.getBoolean(CipherClient.isvid())) {
                       listener.startCall(listData, true);
                   } else {
                       listener.startCall(listData, false);
                   }
               }
           }catch (JSONException e) {
               e.printStackTrace();
           }
        }

    }
}
