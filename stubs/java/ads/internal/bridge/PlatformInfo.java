// Stand-in for the ad SDK's platform values.
package ads.internal.bridge;

public final class PlatformInfo {
    public enum Platform {
        PLATFORM_UNSPECIFIED, IOS, ANDROID
    }
}
