// Stand-in for the ad SDK's processed ad response.
package ads.internal.bridge;

public final class ProcessedResult {
}
