package ads.internal.bridge;

public final class PlatformTypeCheck implements ValueVerifier {
    public static final ValueVerifier INSTANCE = new PlatformTypeCheck();

    // Accepts only values that map to a known platform constant.
    @Override // ads.internal.bridge.ValueVerifier
    public final boolean isValidPlatform(int i) {
        // Only 0, 1 and 2 return true. For example, 3 or -1 give false.
        return (i != 0 ? i != 1 ? i != 2 ? null : PlatformInfo.Platform.ANDROID : PlatformInfo.Platform.IOS : PlatformInfo.Platform.PLATFORM_UNSPECIFIED) != null;
    }
}
