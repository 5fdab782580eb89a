// Local replacement of the app's socket.io signalling server: relays each call event to the user it names.
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.idik.lib.cipher.so.CipherClient;

/**
 * Users connect with the handshake query token (their name), userid and authns (the app's key).
 * Each event goes to the user named by the payload's opuid, with opuid rewritten to the sender.
 */
public final class SignalingRelay {
    /** The app uploads no picture: partners and offers carry an empty one. */
    static final String NO_PICTURE = "";

    public final int port;
    private final SocketIOServer server;
    private final Map<String, SocketIOClient> users = new ConcurrentHashMap<>();
    private final ObjectMapper json = new ObjectMapper();

    SignalingRelay(int port, Consumer<String> onLeave) {
        this.port = port;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setAuthorizationListener(handshake -> handshake.getSingleUrlParam("userid") != null
                && CipherClient.solcue().equals(handshake.getSingleUrlParam("authns")));
        server = new SocketIOServer(config);
        server.addConnectListener(client -> users.put(userid(client), client));
        server.addDisconnectListener(client -> {
            users.remove(userid(client), client);
            onLeave.accept(userid(client));
        });
        for (String event : List.of(CipherClient.nc(), CipherClient.ofr(), CipherClient.ans(), CipherClient.cdate(),
                CipherClient.rjc(), CipherClient.rfc(), CipherClient.nm())) {
            server.addEventListener(event, Object.class, (client, data, ack) -> relay(client, event, data));
        }
        server.start();
    }

    /** The name a connected user gave in its handshake, or "". */
    public String name(String userid) {
        SocketIOClient client = userid == null ? null : users.get(userid);
        return client == null ? "" : client.getHandshakeData().getSingleUrlParam("token");
    }

    /** The app sends each payload as JSON text or as an object. */
    @SuppressWarnings("unchecked")
    private void relay(SocketIOClient sender, String event, Object data) throws Exception {
        Map<String, Object> payload = data instanceof Map
                ? new LinkedHashMap<>((Map<String, Object>) data)
                : json.readValue(data.toString(), LinkedHashMap.class);
        SocketIOClient receiver = users.get(String.valueOf(payload.get(CipherClient.opuid())));
        if (receiver == null) {
            return;
        }
        payload.put(CipherClient.opuid(), number(userid(sender)));
        if (event.equals(CipherClient.ofr())) {
            payload.putIfAbsent(CipherClient.picurl(), NO_PICTURE);
        }
        receiver.sendEvent(event, payload);
    }

    private static String userid(SocketIOClient client) {
        return client.getHandshakeData().getSingleUrlParam("userid");
    }

    /** A numeric user id as a number, as the app reads it with getInt. */
    static Object number(String userid) {
        return userid != null && userid.matches("\\d{1,9}") ? (Object) Integer.valueOf(userid) : userid;
    }

    /** Netty's graceful shutdown takes seconds: it finishes in the background. */
    void stop() {
        Thread stopping = new Thread(server::stop);
        stopping.setDaemon(true);
        stopping.start();
    }
}
