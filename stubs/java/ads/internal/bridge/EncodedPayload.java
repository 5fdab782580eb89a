// Stand-in for the ad SDK's encoded signal payload message: field 1 its type, field 2 its data, in protobuf's wire format.
package ads.internal.bridge;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class EncodedPayload {
    public PayloadType type = PayloadType.UNKNOWN;
    public ByteString data = ByteString.EMPTY;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static void applyType(EncodedPayload payload, PayloadType type) {
        payload.type = type;
    }

    public byte[] toByteArray() {
        byte[] bytes = new byte[CodedOutputStream.computeEnumSize(1, type.ordinal()) + CodedOutputStream.computeBytesSize(2, data)];
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        try {
            out.writeEnum(1, type.ordinal());
            out.writeBytes(2, data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes;
    }

    /** Builds on its own copy; build() hands that copy out and the next change copies it again. */
    public static final class Builder {
        public EncodedPayload instance = new EncodedPayload();
        public boolean isBuilt;

        public void copyOnWrite() {
            EncodedPayload copy = new EncodedPayload();
            copy.type = instance.type;
            copy.data = instance.data;
            instance = copy;
        }

        public Builder setData(ByteString data) {
            if (isBuilt) {
                copyOnWrite();
                isBuilt = false;
            }
            instance.data = data;
            return this;
        }

        public EncodedPayload build() {
            isBuilt = true;
            return instance;
        }
    }
}
