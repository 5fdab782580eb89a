// Local replacement of the hosted chat/video SDK's REST API: users with their chat accounts on prosody, push events and push subscriptions.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Paths under /sdk, form parameters in, JSON out with the models' field names, errors as
 * {"errors": [...]}: POST users (user[login], user[password], user[full_name], user[tag_list],
 * tags joined with commas) and POST login (login, password) answer
 * {"user": {"id", "login", "fullName", "tags": [...]}}; DELETE users/ID; POST events (event[...]) answers
 * {"event": {...}}; POST and GET subscriptions answer [{"subscription": {...}}]; DELETE
 * subscriptions/ID. A user's chat account is ID-APPID with the user's password, APPID being the
 * request's App-Id header.
 */
public final class SdkRestApi {
    public static final String PREFIX = "/sdk";

    public final Prosody prosody;
    public final Map<Integer, JsonObject> users = new ConcurrentHashMap<>();
    public final List<JsonObject> events = new CopyOnWriteArrayList<>();
    public final Map<Integer, JsonObject> subscriptions = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private HttpServer own;

    public SdkRestApi(Prosody prosody) {
        this.prosody = prosody;
    }

    /** Adds this API's paths to a server. */
    public void register(HttpServer server) {
        server.createContext(PREFIX + "/", this::handle);
    }

    /** A server of its own on a free loopback port. */
    public static SdkRestApi start(Prosody prosody) throws IOException {
        SdkRestApi api = new SdkRestApi(prosody);
        api.own = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        api.register(api.own);
        api.own.start();
        return api;
    }

    /** The API endpoint of the server of its own. */
    public String endpoint() {
        return "http://127.0.0.1:" + own.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        own.stop(0);
    }

    /** Stores a user and creates its chat account; null when the login is taken. */
    public synchronized JsonObject signUp(String appId, String login, String password, String fullName, String tags) throws Exception {
        for (JsonObject user : users.values()) {
            if (user.get("login").getAsString().equals(login)) {
                return null;
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", ids.incrementAndGet());
        user.addProperty("login", login);
        user.addProperty("fullName", fullName);
        JsonArray tagList = new JsonArray();
        for (String tag : tags == null || tags.isEmpty() ? new String[0] : tags.split(",")) {
            tagList.add(tag);
        }
        user.add("tags", tagList);
        XMPPTCPConnection connection = chatConnection();
        try {
            AccountManager accounts = AccountManager.getInstance(connection);
            accounts.sensitiveOperationOverInsecureConnection(true);
            accounts.createAccount(user.get("id").getAsInt() + "-" + appId, password);
        } finally {
            connection.disconnect();
        }
        user.addProperty("password", password);
        user.addProperty("app_id", appId);
        users.put(user.get("id").getAsInt(), user);
        return user;
    }

    private XMPPTCPConnection chatConnection() throws Exception {
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setHost("127.0.0.1").setPort(prosody.port).setServiceName(Prosody.DOMAIN)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        connection.connect();
        return connection;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().substring(PREFIX.length() + 1).split("/");
            String raw = "GET".equals(exchange.getRequestMethod()) || "DELETE".equals(exchange.getRequestMethod())
                    ? exchange.getRequestURI().getRawQuery()
                    : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> form = new HashMap<>();
            for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            route(exchange, exchange.getRequestMethod() + " " + path[0], path.length > 1 ? path[1] : null, form);
        } catch (Exception e) {
            reply(exchange, 500, errors(String.valueOf(e)));
        }
    }

    private void route(HttpExchange exchange, String route, String id, Map<String, String> form) throws Exception {
        switch (route) {
            case "POST users": {
                JsonObject user = signUp(exchange.getRequestHeaders().getFirst("App-Id"), form.get("user[login]"),
                        form.get("user[password]"), form.get("user[full_name]"), form.get("user[tag_list]"));
                reply(exchange, user == null ? 422 : 201, user == null ? errors("login has already been taken") : wrap("user", user));
                return;
            }
            case "POST login":
                for (JsonObject user : users.values()) {
                    if (user.get("login").getAsString().equals(form.get("login"))
                            && user.get("password").getAsString().equals(form.get("password"))) {
                        reply(exchange, 200, wrap("user", user));
                        return;
                    }
                }
                reply(exchange, 401, errors("Unauthorized"));
                return;
            case "DELETE users": {
                JsonObject user = users.remove(Integer.valueOf(id));
                if (user != null) {
                    XMPPTCPConnection connection = chatConnection();
                    try {
                        connection.login(id + "-" + user.get("app_id").getAsString(), user.get("password").getAsString());
                        AccountManager.getInstance(connection).deleteAccount();
                    } finally {
                        connection.disconnect();
                    }
                }
                reply(exchange, user == null ? 404 : 200, user == null ? errors("Entity you are looking for was not found.") : new JsonObject());
                return;
            }
            case "POST events": {
                JsonObject event = new JsonObject();
                event.addProperty("id", ids.incrementAndGet());
                event.addProperty("notificationType", form.get("event[notification_type]"));
                event.addProperty("environment", form.get("event[environment]"));
                String message = form.get("event[message]");
                event.addProperty("message", message == null ? null : new String(
                        Base64.getDecoder().decode(message.replaceFirst("^(data\\.message|payload)=", "")), StandardCharsets.UTF_8));
                JsonArray userIds = new JsonArray();
                for (String userId : form.getOrDefault("event[user][ids]", "").split(",")) {
                    if (!userId.isEmpty()) {
                        userIds.add(Integer.valueOf(userId));
                    }
                }
                event.add("userIds", userIds);
                if (message == null || (userIds.size() == 0 && !form.containsKey("event[user][tags][any]"))) {
                    reply(exchange, 422, errors("event needs a message and recipients"));
                    return;
                }
                events.add(event);
                reply(exchange, 201, wrap("event", event));
                return;
            }
            case "POST subscriptions": {
                JsonObject subscription = new JsonObject();
                subscription.addProperty("id", ids.incrementAndGet());
                subscription.add("notificationChannel", named(form.get("notification_channels")));
                subscription.add("platform", named(form.get("device[platform]")));
                subscription.addProperty("deviceUdid", form.get("device[udid]"));
                subscription.addProperty("registrationID", form.get("push_token[client_identification_sequence]"));
                subscription.addProperty("environment", form.get("push_token[environment]"));
                subscriptions.put(subscription.get("id").getAsInt(), subscription);
                JsonArray list = new JsonArray();
                list.add(wrap("subscription", subscription));
                reply(exchange, 201, list);
                return;
            }
            case "GET subscriptions": {
                JsonArray list = new JsonArray();
                for (JsonObject subscription : subscriptions.values()) {
                    list.add(wrap("subscription", subscription));
                }
                reply(exchange, 200, list);
                return;
            }
            case "DELETE subscriptions": {
                boolean found = subscriptions.remove(Integer.valueOf(id)) != null;
                reply(exchange, found ? 200 : 404, found ? new JsonObject() : errors("Entity you are looking for was not found."));
                return;
            }
            default:
                reply(exchange, 404, errors("No route " + route));
        }
    }

    private static JsonObject named(String name) {
        JsonObject named = new JsonObject();
        named.addProperty("name", name);
        return named;
    }

    private static JsonObject wrap(String name, JsonObject entity) {
        JsonObject wrap = new JsonObject();
        JsonObject copy = entity.deepCopy();
        copy.remove("password");
        copy.remove("app_id");
        wrap.add(name, copy);
        return wrap;
    }

    private static JsonObject errors(String error) {
        JsonObject errors = new JsonObject();
        JsonArray list = new JsonArray();
        list.add(error);
        errors.add("errors", list);
        return errors;
    }

    private static void reply(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
