// Local replacement of the app's backend: remote config, blocked check, partner queues and reports, on loopback.
package backend;

import app.net.StringCipher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The app's REST backend and its socket.io signalling relay. Every path and field name comes from
 * the app's own CipherClient accessors, so server and app agree without plain text.
 */
public final class BackendServer {
    /** Lookup strings of CipherClient.adtype(), adtypeold(), ip() and secret(): the app's server addresses. */
    static final String CONFIG_LOOKUP = "b2dbe1dd87b5cd07188ddee78add42c6";
    static final String FALLBACK_CONFIG_LOOKUP = "26809e6c493a6f623d14bf6e3b57f87d";
    static final String BASE_LOOKUP = "957b527bcfbad2e80f58d20683931435";
    static final String SOCKET_LOOKUP = "5ebe2294ecd0e0f08eab7690d2a6ee69";

    /** A report of a user, as the app sent it. */
    public record Report(String uuid, String type) {
    }

    /** The config document's settings (config.properties), keyed by CipherClient accessor name; tests may change them. */
    public final JSONObject settings = new JSONObject();
    /** When set, the first config address answers 503, so the app falls back to the second. */
    public volatile boolean configFails;
    public final WaitingQueue chatQueue = new WaitingQueue();
    public final WaitingQueue socketQueue = new WaitingQueue();
    public final WaitingQueue sdkQueue = new WaitingQueue();
    public final Set<String> blocked = ConcurrentHashMap.newKeySet();
    public final List<Report> reports = new CopyOnWriteArrayList<>();
    public final SignalingRelay relay;
    private final HttpServer http;

    private BackendServer() throws Exception {
        Properties file = new Properties();
        try (InputStream in = BackendServer.class.getResourceAsStream("config.properties")) {
            file.load(in);
        }
        for (String key : file.stringPropertyNames()) {
            settings.put(key, new JSONTokener(file.getProperty(key)).nextValue());
        }
        relay = new SignalingRelay(freePort(), socketQueue::leave);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static BackendServer start() throws Exception {
        return new BackendServer();
    }

    /** The REST base address, ending in "/" as the app appends its paths. */
    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String socketAddress() {
        return "http://127.0.0.1:" + relay.port;
    }

    /** Points the app's CipherClient addresses at this server, encrypted as the app decrypts them. */
    public void pointApp() throws Exception {
        System.setProperty(CONFIG_LOOKUP, StringCipher.encryptString(base() + "config"));
        System.setProperty(FALLBACK_CONFIG_LOOKUP, StringCipher.encryptString(base() + "config2"));
        System.setProperty(BASE_LOOKUP, StringCipher.encryptString(base()));
        System.setProperty(SOCKET_LOOKUP, StringCipher.encryptString(socketAddress()));
    }

    public void stop() {
        http.stop(0);
        relay.stop();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String uuid = param(exchange, "uuid");
        Object reply;
        try {
            if (path.equals("config") || path.equals("config2")) {
                if (!CipherClient.app_name().equals(exchange.getRequestHeaders().getFirst("key"))) {
                    send(exchange, 403, "{}");
                    return;
                }
                if (path.equals("config") && configFails) {
                    send(exchange, 503, "{}");
                    return;
                }
                reply = new JSONArray().put(new JSONObject().put("value", StringCipher.encryptString(resolve(settings).toString())));
            } else if (path.equals(CipherClient.iub2())) {
                reply = new JSONObject().put("error", uuid != null && blocked.contains(uuid));
            } else if (path.equals(CipherClient.cturlg())) {
                reply = found(chatQueue.search(uuid, new JSONObject().put("uuid", uuid)));
            } else if (path.equals(CipherClient.ncurlg())) {
                String userid = param(exchange, "userid");
                reply = found(socketQueue.search(userid, new JSONObject().put(CipherClient.cuid(), SignalingRelay.number(userid))
                        .put(CipherClient.cuname(), relay.name(userid)).put(CipherClient.cuimg(), SignalingRelay.NO_PICTURE)));
            } else if (path.equals(CipherClient.ocurlg())) {
                String userid = param(exchange, "userid");
                reply = found(sdkQueue.search(userid, new JSONObject().put(CipherClient.cuid(), userid)
                        .put(CipherClient.cuname(), param(exchange, "name"))));
            } else if (path.equals(CipherClient.cturld())) {
                reply = left(chatQueue, uuid);
            } else if (path.equals(CipherClient.ncurld())) {
                reply = left(socketQueue, param(exchange, "userid"));
            } else if (path.equals(CipherClient.ocurld())) {
                reply = left(sdkQueue, param(exchange, "userid"));
            } else if (path.equals(CipherClient.ru()) || path.equals(CipherClient.ru2())) {
                reports.add(new Report(uuid, param(exchange, "type")));
                reply = new JSONObject().put("error", false);
            } else {
                send(exchange, 404, "{}");
                return;
            }
        } catch (Exception e) {
            send(exchange, 500, "{}");
            return;
        }
        send(exchange, 200, reply.toString());
    }

    /** The search reply: {"data": [the partner]}, or {"data": []} while the searcher waits. */
    private static JSONObject found(JSONObject partner) throws Exception {
        JSONArray data = new JSONArray();
        if (partner != null) {
            data.put(partner);
        }
        return new JSONObject().put("data", data);
    }

    private static JSONObject left(WaitingQueue queue, String id) throws Exception {
        queue.leave(id);
        return new JSONObject().put("error", false);
    }

    /** The settings as the app reads them: each key as its CipherClient accessor's value, this server's addresses filled in. */
    private Object resolve(Object value) throws Exception {
        if (value instanceof JSONObject object) {
            JSONObject resolved = new JSONObject();
            for (String key : (Iterable<String>) object::keys) {
                resolved.put((String) CipherClient.class.getMethod(key).invoke(null), resolve(object.get(key)));
            }
            return resolved;
        }
        if (value instanceof JSONArray array) {
            JSONArray resolved = new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                resolved.put(resolve(array.get(i)));
            }
            return resolved;
        }
        if (value instanceof String text) {
            return text.replace("{base}", base()).replace("{socket}", socketAddress());
        }
        return value;
    }

    /** A request value: the header of that name, else the query parameter. */
    private static String param(HttpExchange exchange, String name) {
        String header = exchange.getRequestHeaders().getFirst(name);
        if (header != null) {
            return header;
        }
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && URLDecoder.decode(parts[0], StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }
}
