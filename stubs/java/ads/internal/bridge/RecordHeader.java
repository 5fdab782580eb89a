// Stand-in for the ad SDK's record header.
package ads.internal.bridge;

public final class RecordHeader {
}
