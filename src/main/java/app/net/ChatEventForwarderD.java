package app.net;

import com.mivavan.chatwithstrangers.livevideochat.svcactivities.MainLVCallingActivity;

import k.a.c_2;

public class ChatEventForwarderD implements d.d.b.b.a_2.a_3 {

    public final CallSignalingClient owner;

    public ChatEventForwarderD(CallSignalingClient ourChatSocketClient) {
        owner=ourChatSocketClient;
    }

    @Override
    public void a(Object... args) {
        c_2 listData = (c_2)args[0];
        if (owner.callListener != null) {
            ((MainLVCallingActivity) owner.callListener).handleSignalingMessage(listData);
        }

    }
}
