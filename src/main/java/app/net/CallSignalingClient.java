package app.net;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.security.SecureRandom;

import net.idik.lib.cipher.so.CipherClient;

import org.webrtc.SessionDescription;

import app.chat.ui.ChatApplication;
import app.listener.CallingActivityListener;
import app.listener.ChatMessageListener;
import app.listener.PartnerFindingListener;
import d.d.b.d.a.b_2;
import d.d.b.d.a.l_2;
import d.e.e.t;
import k.a.c_2;

public class CallSignalingClient {

    public static l_2 socket;
    public ChatMessageListener messageListener;
    public PartnerFindingListener partnerFindingListener;
    public CallingActivityListener callListener;
    public static CallSignalingClient instance=null;

    public l_2 connectSocket(String userName, Activity activity)
    {

        if ((socket == null) ||(!socket.c)) {
            b_2.a_2 networkOptions = new b_2.a_2();
            networkOptions.w = true;
            SecureRandom r = new SecureRandom();
            int userId = r.nextInt(999999998) + 1;
            networkOptions.p = "token=" + userName + "&userid=" + String.valueOf(userId) + "&authns=" + CipherClient.solcue();
            networkOptions.l = new String[]{"websocket"};
            try {
                SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                String encryptedSvcString = sharedPreferences.getString(CipherClient.vcptcc(), CipherClient.secret());
                socket = b_2.a(StringCipher.decryptString(encryptedSvcString), networkOptions);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (socket != null) {
                // start connecting on the socket's event thread
                d.d.b.e.a_2.a(new d.d.b.d.a.n(socket));
                if (socket != null) {
                    socket.c("connect", new NoOpConnectHandler(this));
                    socket.c("disconnect", new NoOpDisconnectHandler(this));
                    socket.c(CipherClient.nc(), new CallFailureHandler(this));
                    socket.c(CipherClient.ofr(), new VideoCallOfferHandler(this));
                    socket.c(CipherClient.cdate(), new ChatEventForwarderE(this));
                    socket.c(CipherClient.ans(), new ChatEventForwarderD(this));
                    socket.c(CipherClient.rjc(), new ChatEventForwarderC(this));
                    socket.c(CipherClient.rfc(), new ChatEventForwarderB(this));
                    socket.c(CipherClient.nm(), new ChatEventForwarderA(this));
                }
            }

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("user_id", userId);
            editor.apply();
        }
        return socket;
    }

    public static CallSignalingClient getInstance()
    {
        synchronized (CallSignalingClient.class) {
            if (instance == null )
            {
                instance=new CallSignalingClient();
            }
            return instance;
        }
    }

    public void sendCallOffer(SessionDescription sdp,c_2 jsonObject, int opuserId, Boolean isVideoCall, String caller_name){
        c_2 data = new c_2();
        try {
            data.y(CipherClient.typ(),sdp.type.canonicalForm());
            data.y(CipherClient.ofr(),jsonObject);
            data.w(CipherClient.opuid(),opuserId);
            data.y(CipherClient.isvid(),isVideoCall);
            data.y(CipherClient.onam(),caller_name);
            data.y(CipherClient.callid(), ChatApplication.uniqueId);
            if (socket != null) {
                socket.a(CipherClient.ofr(), data.toString());
            }
        }catch (k.a.b_2 e){
            e.printStackTrace();
        }
    }

    public void sendAnswer(SessionDescription sdp, c_2 jsonObject, int opuserId){
        c_2 data = new c_2();
        try {
            data.y(CipherClient.typ(),sdp.type.canonicalForm());
            data.y(CipherClient.ofr(),jsonObject);
            data.w(CipherClient.opuid(),opuserId);
            data.y(CipherClient.callid(), ChatApplication.uniqueId);
            if (socket != null) {
                socket.a(CipherClient.ans(), data.toString());
            }
        }catch (k.a.b_2 e){
            e.printStackTrace();
        }
    }

    public void sendReject(int opuserId){
        t data = new t();
        data.n(CipherClient.typ(),CipherClient.rjc());
        data.m(CipherClient.opuid(),opuserId);
        if (socket != null) {
            socket.a(CipherClient.rjc(), data);
        }
    }

    public void sendRemoteCallFailed(int puserId, String remoteName){
        t data = new t();
        data.n(CipherClient.typ(),CipherClient.rfc());
        data.m(CipherClient.opuid(),puserId);
        data.n(CipherClient.onam(),remoteName);
        if (socket != null) {
            socket.a(CipherClient.rfc(), data);
        }
    }

    public void sendIceCandidate(c_2 jsonObject, int opuserId){
        c_2 data = new c_2();
        try {
            data.y(CipherClient.typ(),CipherClient.cdate());
            data.y(CipherClient.cdate(),jsonObject);
            data.w(CipherClient.opuid(),opuserId);
            if (socket != null) {
                socket.a(CipherClient.cdate(), data.toString());
            }
        }catch (k.a.b_2 e){
            e.printStackTrace();
        }
    }
}
