/*
 * Forwards the first argument of a socket event, as a JSON object, to handleSignalingMessage on
 * the owner's call listener cast to the calling screen; with no listener it is ignored.
 */
package app.net;

import io.socket.emitter.Emitter;

import com.mivavan.chatwithstrangers.livevideochat.svcactivities.MainLVCallingActivity;

import org.json.JSONObject;

public class IceCandidateEventForwarder implements Emitter.Listener {

    public final CallSignalingClient owner;

    public IceCandidateEventForwarder(CallSignalingClient ourChatSocketClient) {
        owner=ourChatSocketClient;
    }

    @Override
    public void call(Object... args) {
        JSONObject listData = (JSONObject)args[0];
        if (owner.callListener != null) {
            ((MainLVCallingActivity) owner.callListener).handleSignalingMessage(listData);
        }

    }
}
