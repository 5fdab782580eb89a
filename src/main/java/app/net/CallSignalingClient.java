/*
 * Socket.IO client for call signaling, in which one process-wide socket carries offers, answers,
 * ICE candidates, rejects, failures and chat messages between this user and a partner.
 * connectSocket must run first. It opens the socket with a random user id, reads the encrypted
 * server address from preferences, decrypts it with StringCipher, and registers one handler per
 * event, each handed this client. The send methods build payloads whose keys come from
 * CipherClient and emit them only while the socket exists. Offers and answers carry
 * ChatApplication.uniqueId as the call id. The listener fields are set by callers, and
 * VideoCallOfferHandler reads partnerFindingListener.
 */
package app.net;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.security.SecureRandom;

import net.idik.lib.cipher.so.CipherClient;

import org.webrtc.SessionDescription;

import app.chat.ui.ChatApplication;
import app.live.video.call.listener.CallingActivityListener;
import app.listener.ChatMessageListener;
import app.listener.PartnerFindingListener;
import com.google.gson.JsonObject;
import io.socket.client.IO;
import io.socket.client.Socket;
import org.json.JSONException;
import org.json.JSONObject;

public class CallSignalingClient {

    /**
     * Static, so every instance shares one connection. It stays null if IO.socket fails before any
     * socket has been created.
     */
    public static Socket socket;
    public ChatMessageListener messageListener;
    public PartnerFindingListener partnerFindingListener;
    public CallingActivityListener callListener;
    public static CallSignalingClient instance=null;
    public String userName;

    public Socket connectSocket(String userName, Activity activity)
    {

        // A socket is built only when none exists or the current one is not connected. Otherwise
        // the existing socket is returned, and userName and the stored id stay unchanged.
        if ((socket == null) ||(!socket.connected())) {
            IO.Options networkOptions = new IO.Options();
            // forceNew makes the library open a new manager instead of reusing a cached connection
            // to the same address.
            networkOptions.forceNew = true;
            SecureRandom r = new SecureRandom();
            // nextInt(999999998) returns 0 to 999999997, so the id ranges from 1 to 999999998 and
            // is never zero. A fresh id is drawn on each reconnect.
            int userId = r.nextInt(999999998) + 1;
            networkOptions.query = "token=" + userName + "&userid=" + String.valueOf(userId) + "&authns=" + CipherClient.solcue();
            // Only the websocket transport is allowed, so there is no polling fallback.
            networkOptions.transports = new String[]{"websocket"};
            try {
                SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                // The server address is stored encrypted. When the key is absent, the default from
                // CipherClient.secret() is used instead, and both values go through decryptString.
                String encryptedSvcString = sharedPreferences.getString(CipherClient.vcptcc(), CipherClient.secret());
                socket = IO.socket(StringCipher.decryptString(encryptedSvcString), networkOptions);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (socket != null) {
                socket.connect();
                if (socket != null) {
                    socket.on("connect", new NoOpConnectHandler(this));
                    socket.on("disconnect", new NoOpDisconnectHandler(this));
                    // Each event name besides connect and disconnect comes from CipherClient, and
                    // most of them match the names the send methods below emit.
                    socket.on(CipherClient.nc(), new CallFailureHandler(this));
                    socket.on(CipherClient.ofr(), new VideoCallOfferHandler(this));
                    socket.on(CipherClient.cdate(), new IceCandidateEventForwarder(this));
                    socket.on(CipherClient.ans(), new AnswerEventForwarder(this));
                    socket.on(CipherClient.rjc(), new RejectEventForwarder(this));
                    socket.on(CipherClient.rfc(), new CallFailedEventForwarder(this));
                    socket.on(CipherClient.nm(), new ChatMessageEventForwarder(this));
                }
            }

            // userName is stored even if no socket was opened; startVideoCall sends it as the
            // caller name.
            this.userName = userName;
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor editor = sp.edit();
            // The random id is saved under user_id in the default preferences, which are a
            // different store from the package-named file read above.
            editor.putInt("user_id", userId);
            editor.apply();
        }
        return socket;
    }

    public static CallSignalingClient getInstance()
    {
        // Locking on the class means concurrent first calls still create a single instance.
        synchronized (CallSignalingClient.class) {
            if (instance == null )
            {
                instance=new CallSignalingClient();
            }
            return instance;
        }
    }

    /**
     * Builds the offer payload from the SDP type in canonical form, the SDP JSON, the partner id,
     * the video flag, the caller name and the call id. It emits the payload as a string and sends
     * nothing while socket is null.
     */
    public void sendCallOffer(SessionDescription sdp,JSONObject jsonObject, int opuserId, Boolean isVideoCall, String caller_name){
        JSONObject data = new JSONObject();
        try {
            data.put(CipherClient.typ(),sdp.type.canonicalForm());
            data.put(CipherClient.ofr(),jsonObject);
            data.put(CipherClient.opuid(),opuserId);
            data.put(CipherClient.isvid(),isVideoCall);
            data.put(CipherClient.onam(),caller_name);
            data.put(CipherClient.callid(), ChatApplication.uniqueId);
            if (socket != null) {
                socket.emit(CipherClient.ofr(), data.toString());
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the same payload as the offer, minus the video flag and the name, and emits it under
     * the answer event.
     */
    public void sendAnswer(SessionDescription sdp, JSONObject jsonObject, int opuserId){
        JSONObject data = new JSONObject();
        try {
            data.put(CipherClient.typ(),sdp.type.canonicalForm());
            data.put(CipherClient.ofr(),jsonObject);
            data.put(CipherClient.opuid(),opuserId);
            data.put(CipherClient.callid(), ChatApplication.uniqueId);
            if (socket != null) {
                socket.emit(CipherClient.ans(), data.toString());
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * The payload here is a Gson JsonObject emitted as an object, unlike the string payloads of
     * the offer, answer and candidate. Its type field repeats the event name.
     */
    public void sendReject(int opuserId){
        JsonObject data = new JsonObject();
        data.addProperty(CipherClient.typ(),CipherClient.rjc());
        data.addProperty(CipherClient.opuid(),opuserId);
        if (socket != null) {
            socket.emit(CipherClient.rjc(), data);
        }
    }

    /**
     * CallFailureHandler calls this with the id and name it received, so the failure is relayed
     * under the event named by CipherClient.rfc().
     */
    public void sendRemoteCallFailed(int puserId, String remoteName){
        JsonObject data = new JsonObject();
        data.addProperty(CipherClient.typ(),CipherClient.rfc());
        data.addProperty(CipherClient.opuid(),puserId);
        data.addProperty(CipherClient.onam(),remoteName);
        if (socket != null) {
            socket.emit(CipherClient.rfc(), data);
        }
    }

    /**
     * Announces a new call to the partner with the stored userName, which stays null until
     * connectSocket has run.
     */
    public void startVideoCall(int opuserId){
        JsonObject data = new JsonObject();
        data.addProperty(CipherClient.typ(),CipherClient.nc());
        data.addProperty(CipherClient.opuid(),opuserId);
        data.addProperty(CipherClient.onam(),userName);
        if (socket != null) {
            socket.emit(CipherClient.nc(), data);
        }
    }

    /**
     * Wraps one ICE candidate together with the partner id. The type value and the candidate key
     * are the same string.
     */
    public void sendIceCandidate(JSONObject jsonObject, int opuserId){
        JSONObject data = new JSONObject();
        try {
            data.put(CipherClient.typ(),CipherClient.cdate());
            data.put(CipherClient.cdate(),jsonObject);
            data.put(CipherClient.opuid(),opuserId);
            if (socket != null) {
                socket.emit(CipherClient.cdate(), data.toString());
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
