/*
 * Socket event listener that reads a partner id and name from the incoming JSON object and passes
 * them to the owning signaling client's sendRemoteCallFailed, which emits them as a call-failed
 * event.
 */
package app.net;

import io.socket.emitter.Emitter;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONException;
import org.json.JSONObject;

public class CallFailureHandler implements Emitter.Listener {

    public final CallSignalingClient owner;

    public CallFailureHandler(CallSignalingClient ourChatSocketClient) {
        owner=ourChatSocketClient;
    }

    @Override
    public void call(Object... args) {
        // Expects the first argument to be a JSONObject. A missing key makes getInt or getString
        // throw JSONException, which is only printed, and then nothing is sent.
        JSONObject listData = (JSONObject)args[0];
        try{
            owner.sendRemoteCallFailed(listData.getInt(CipherClient.opuid()),listData.getString(CipherClient.onam()));
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
