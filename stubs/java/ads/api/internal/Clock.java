// Stand-in for the ad SDK's shared clock and utilities.
package ads.api.internal;

public final class Clock {
    public static final Clock instance = new Clock();
    public final SystemClock clock = new SystemClock();
    public final Utilities utilities = new Utilities();

    public static final class SystemClock {
        public long now() {
            return System.currentTimeMillis();
        }
    }

    public static final class Utilities {
        /** The input when there is one, else the fallback. */
        public String resolve(String input, String fallback) {
            return input != null ? input : fallback;
        }
    }
}
