package app.net;

import com.mivavan.chatwithstrangers.livevideochat.svcactivities.VideoCallPartnerFinding;

import net.idik.lib.cipher.so.CipherClient;

import k.a.b_2;
import k.a.c_2;

public class VideoCallOfferHandler implements d.d.b.b.a_2.a_3 {

    public final CallSignalingClient owner;

    public VideoCallOfferHandler(CallSignalingClient ourChatSocketClient) {
        owner=ourChatSocketClient;
    }

    @Override
    public void a(Object... args) {

        c_2 listData = (c_2)args[0];
        if (owner.partnerFindingListener != null) {
            VideoCallPartnerFinding listener = (VideoCallPartnerFinding) owner.partnerFindingListener;
           try {
               if(listData.h(CipherClient.typ()).equals(CipherClient.ofr())) {
                   if (listData.b(CipherClient.isvid())) {
                       listener.startCall(listData, true);
                   } else {
                       listener.startCall(listData, false);
                   }
               }
           }catch (b_2 e) {
               e.printStackTrace();
           }
        }

    }
}
