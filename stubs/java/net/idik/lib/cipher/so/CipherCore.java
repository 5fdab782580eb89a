// Stand-in for the native CipherSo store: it holds no values of its own.
package net.idik.lib.cipher.so;

import java.io.InputStream;
import java.util.Properties;

/**
 * Answers a lookup string with the value a run's settings give for it: a system property of that
 * name, else an entry of a {@code cipher.properties} resource on the class path, else the lookup
 * string itself.
 */
public final class CipherCore {
    private static final Properties settings = new Properties();

    static {
        try (InputStream in = CipherCore.class.getClassLoader().getResourceAsStream("cipher.properties")) {
            if (in != null) {
                settings.load(in);
            }
        } catch (Exception ignored) {
        }
    }

    private CipherCore() {
    }

    public static String get(String key) {
        return System.getProperty(key, settings.getProperty(key, key));
    }
}
