package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BackendServerTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void chatSearchHandsOverTheWaitingUserOrQueues() throws Exception {
        assertEquals(0, search(CipherClient.cturlg(), "uuid", "A").length());
        assertEquals("A", search(CipherClient.cturlg(), "uuid", "B").getJSONObject(0).getString("uuid"));
        assertEquals(0, search(CipherClient.cturlg(), "uuid", "C").length());
        // a searcher waiting alone finds only itself
        assertEquals("C", search(CipherClient.cturlg(), "uuid", "C").getJSONObject(0).getString("uuid"));
        assertTrue(server.chatQueue.ids().isEmpty());
    }

    @Test
    public void socketSearchHandsOverTheWaitingUserAndRelaysItsEvents() throws Exception {
        BlockingQueue<JSONObject> offers = new LinkedBlockingQueue<>();
        connect("Ann", 11).on(CipherClient.ofr(), args -> offers.add((JSONObject) args[0]));
        Socket bob = connect("Bob", 22);

        assertEquals(0, search(CipherClient.ncurlg(), "userid", "11").length());
        JSONObject partner = search(CipherClient.ncurlg(), "userid", "22").getJSONObject(0);
        assertEquals(11, partner.getInt(CipherClient.cuid()));
        assertEquals("Ann", partner.getString(CipherClient.cuname()));

        bob.emit(CipherClient.ofr(), new JSONObject().put(CipherClient.opuid(), 11).put(CipherClient.typ(), CipherClient.ofr()).toString());
        JSONObject offer = offers.poll(10, TimeUnit.SECONDS);
        assertEquals(22, offer.getInt(CipherClient.opuid()));
        assertTrue(offer.has(CipherClient.picurl()));
    }

    private JSONArray search(String path, String header, String value) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.base() + path).openConnection();
        connection.setRequestProperty(header, value);
        return new JSONObject(new String(connection.getInputStream().readAllBytes())).getJSONArray("data");
    }

    private Socket connect(String name, int userid) throws Exception {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.reconnection = false;
        options.query = "token=" + name + "&userid=" + userid + "&authns=" + CipherClient.solcue();
        options.transports = new String[]{"websocket"};
        Socket socket = IO.socket(server.socketAddress(), options);
        BlockingQueue<Object> connected = new LinkedBlockingQueue<>();
        socket.once(Socket.EVENT_CONNECT, args -> connected.add(true));
        socket.connect();
        connected.poll(10, TimeUnit.SECONDS);
        return socket;
    }
}
