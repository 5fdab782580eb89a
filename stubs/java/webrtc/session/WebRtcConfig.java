// Stand-in for the hosted video SDK's media settings.
package webrtc.session;

public class WebRtcConfig {
    public static boolean useOpenSlEs;
    public static boolean useBuiltInAec;
    public static boolean hardwareCodecEnabled;
    public static VideoCodec preferredVideoCodec = VideoCodec.VP8;

    public enum VideoCodec {
        VP8, H264
    }
}
