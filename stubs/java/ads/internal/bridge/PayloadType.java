// Stand-in for the ad SDK's payload type of an encoded signal payload.
package ads.internal.bridge;

public enum PayloadType {
    UNKNOWN, DG
}
