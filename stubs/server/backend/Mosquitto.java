// Local MQTT broker for the text chat: Debian's mosquitto on a free loopback port, anonymous, config and log under target/.
package backend;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

public final class Mosquitto {
    /** Lookup string of CipherClient.sm(), the broker address ChatMQTTService reads. */
    static final String BROKER_LOOKUP = "ed79acb0cd3d7f8320c53c7798335ef0";

    public final int port;
    /** The broker's log: it notes each subscription as " 1 <topic>". */
    public final File log;
    private final File config;
    private Process process;

    private Mosquitto() throws Exception {
        try (ServerSocket probe = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
        config = new File("target/mosquitto-" + port + ".conf").getAbsoluteFile();
        log = new File("target/mosquitto-" + port + ".log").getAbsoluteFile();
        Files.writeString(config.toPath(), "listener " + port + " 127.0.0.1\nallow_anonymous true\nuser root\n"
                + "log_dest file " + log + "\nlog_type subscribe\n");
        restart();
    }

    public static Mosquitto start() throws Exception {
        return new Mosquitto();
    }

    public String address() {
        return "tcp://127.0.0.1:" + port;
    }

    /** Points the app's broker address at this broker. */
    public void pointApp() {
        System.setProperty(BROKER_LOOKUP, address());
    }

    /** Starts the broker (again, after a stop) with a fresh log, and waits until it listens. */
    public void restart() throws Exception {
        log.delete();
        process = new ProcessBuilder("/usr/sbin/mosquitto", "-c", config.getPath()).redirectErrorStream(true)
                .redirectOutput(new File(config.getPath() + ".out")).start();
        for (int i = 0; i < 500; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(20);
            }
        }
        throw new IllegalStateException("mosquitto did not start; see " + log);
    }

    public void stop() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }
}
