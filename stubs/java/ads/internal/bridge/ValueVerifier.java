// Stand-in for the ad SDK's check of a platform value.
package ads.internal.bridge;

public interface ValueVerifier {
    boolean isValidPlatform(int value);
}
