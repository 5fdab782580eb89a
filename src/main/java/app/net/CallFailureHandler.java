package app.net;

import net.idik.lib.cipher.so.CipherClient;

import k.a.b_2;
import k.a.c_2;

public class CallFailureHandler implements d.d.b.b.a_2.a_3 {

    public final CallSignalingClient owner;

    public CallFailureHandler(CallSignalingClient ourChatSocketClient) {
        owner=ourChatSocketClient;
    }

    @Override
    public void a(Object... args) {
        c_2 listData = (c_2)args[0];
        try{
            owner.sendRemoteCallFailed(listData.d(CipherClient.opuid()),listData.h(CipherClient.onam()));
        }catch (b_2 e)
        {
            e.printStackTrace();
        }
    }
}
