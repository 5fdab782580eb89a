/*
 * Delivers the JSON object from a socket event's first argument to the owner's message listener,
 * together with the value of CipherClient.nm(); it is ignored without a listener.
 */
package app.net;

import io.socket.emitter.Emitter;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONObject;

public class ChatMessageEventForwarder implements Emitter.Listener {

    public final CallSignalingClient owner;

    public ChatMessageEventForwarder(CallSignalingClient ourChatSocketClient) {
        owner=ourChatSocketClient;
    }

    @Override
    public void call(Object... args) {
        JSONObject listData = (JSONObject)args[0];
        if (owner.messageListener != null) {
            owner.messageListener.onMessage(listData, CipherClient.nm());
        }

    }
}
