// Stand-in for the hosted video SDK's RTC settings (obfuscated name): dialing and answer intervals, debug logging.
package d.g.f.a;

public class f0 {
    /** Dialing interval, in seconds. */
    public static int a;
    /** Answer interval, in seconds. */
    public static int b;
    public static boolean d;
}
