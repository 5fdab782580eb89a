// Stand-in for the ad SDK's protobuf message base: its wire bytes.
package ads.internal.bridge;

public abstract class BaseMessage {
    public abstract byte[] toByteArray();
}
