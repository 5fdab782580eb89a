package ads.internal.bridge;

import com.google.protobuf.Internal;

public final class PlatformTypeCheck implements Internal.EnumVerifier {
    public static final Internal.EnumVerifier INSTANCE = new PlatformTypeCheck();

    // Accepts only values that map to a known platform constant.
    @Override // com.google.protobuf.Internal.EnumVerifier
    public final boolean isInRange(int number) {
        // Only 0, 1 and 2 return true. For example, 3 or -1 give false.
        return (number != 0 ? number != 1 ? number != 2 ? null : PlatformInfo.Platform.ANDROID : PlatformInfo.Platform.IOS : PlatformInfo.Platform.PLATFORM_UNSPECIFIED) != null;
    }
}
