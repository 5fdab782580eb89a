// Stand-in for the ad SDK's signal delegate configuration.
package ads.internal.bridge;

public final class DelegateConfig {
}
