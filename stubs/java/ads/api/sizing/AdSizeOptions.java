// Stand-in for the ad SDK's ad size options of a request.
package ads.api.sizing;

public final class AdSizeOptions {
}
