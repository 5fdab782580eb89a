// Local XMPP server for the chat SDK: Debian's prosody on a free loopback port, no TLS, in-memory accounts made by in-band registration, with carbons and MUC.
package backend;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The chat domain is localhost, its rooms are on muc.localhost; the config and log are under target/. */
public final class Prosody {
    public static final String DOMAIN = "localhost";

    public final int port;
    public final File dir;
    private final Process process;
    private final Thread stopAtExit = new Thread(this::stop);

    private Prosody() throws Exception {
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        dir = new File("target/prosody/" + port).getAbsoluteFile();
        dir.mkdirs();
        File config = new File(dir, "prosody.cfg.lua");
        Files.write(config.toPath(), String.join("\n",
                "run_as_root = true",
                "pidfile = \"" + dir + "/prosody.pid\"",
                "data_path = \"" + dir + "\"",
                "certificates = \"" + dir + "\"",
                "modules_enabled = { \"roster\"; \"saslauth\"; \"disco\"; \"ping\"; \"carbons\"; \"register\" }",
                "modules_disabled = { \"s2s\" }",
                "c2s_ports = { " + port + " }",
                "c2s_interfaces = { \"127.0.0.1\" }",
                "s2s_ports = {}", "component_ports = {}", "http_ports = {}", "https_ports = {}",
                "c2s_require_encryption = false",
                "allow_unencrypted_plain_auth = true",
                "allow_registration = true",
                "authentication = \"internal_plain\"",
                "storage = \"memory\"",
                "log = { { levels = { min = \"info\" }, to = \"file\", filename = \"" + dir + "/prosody.log\" } }",
                "VirtualHost \"" + DOMAIN + "\"",
                "Component \"muc." + DOMAIN + "\" \"muc\"",
                "    muc_room_locking = false", "").getBytes(StandardCharsets.UTF_8));
        process = new ProcessBuilder("prosody", "--config", config.getPath(), "-F")
                .redirectErrorStream(true).redirectOutput(new File(dir, "stdout.log")).start();
        Runtime.getRuntime().addShutdownHook(stopAtExit);
        for (int i = 0; ; i++) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress("127.0.0.1", port), 200);
                return;
            } catch (IOException notYet) {
                if (i == 100 || !process.isAlive()) {
                    stop();
                    throw new IOException("prosody did not start; see " + dir);
                }
                Thread.sleep(50);
            }
        }
    }

    public static Prosody start() throws Exception {
        return new Prosody();
    }

    public void stop() {
        process.destroy();
        try {
            process.waitFor();
            Runtime.getRuntime().removeShutdownHook(stopAtExit);
        } catch (InterruptedException | IllegalStateException ignored) {
        }
    }
}
