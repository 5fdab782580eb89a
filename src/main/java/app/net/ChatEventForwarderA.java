package app.net;

import net.idik.lib.cipher.so.CipherClient;

import k.a.c_2;

public class ChatEventForwarderA implements d.d.b.b.a_2.a_3 {

    public final CallSignalingClient owner;

    public ChatEventForwarderA(CallSignalingClient ourChatSocketClient) {
        owner=ourChatSocketClient;
    }

    @Override
    public void a(Object... args) {
        c_2 listData = (c_2)args[0];
        if (owner.messageListener != null) {
            owner.messageListener.onMessage(listData, CipherClient.nm());
        }

    }
}
