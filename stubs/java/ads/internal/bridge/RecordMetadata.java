// Stand-in for the ad SDK's record metadata.
package ads.internal.bridge;

public final class RecordMetadata {
}
