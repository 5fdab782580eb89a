// Stand-in for the hosted SDK's logger: java.util.logging under the level that LogLevel sets.
package sdk.core.base.log;

import core.base.LogLevel;

public class Logger {
    public static LogLevel level = LogLevel.DEBUG;
    public static final java.util.logging.Logger out = java.util.logging.Logger.getLogger("sdk");

    public static void log(String message) {
        if (level != LogLevel.NOTHING) {
            out.info(message);
        }
    }

    public static void debug(String message) {
        if (level == LogLevel.DEBUG) {
            out.fine(message);
        }
    }
}
