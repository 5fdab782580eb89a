// Stand-in for the ad SDK's byte string: protobuf's ByteString.
package ads.internal.bridge;

import com.google.protobuf.ByteString;

public final class ByteSequence {
    public static ByteString copyFrom(byte[] bytes, int offset, int length) {
        return ByteString.copyFrom(bytes, offset, length);
    }
}
