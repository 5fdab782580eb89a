// Stand-in for the hosted video SDK's RTC settings: dialing and answer intervals, debug logging.
package com.quickblox.videochat.webrtc;

public class QBRTCConfig {
    /** Dialing interval, in seconds. */
    public static int dialingTimeInterval;
    /** Answer interval, in seconds. */
    public static int answerTimeInterval;
    public static boolean debugEnabled;
}
