// Stand-in for the ad SDK's flag names.
package ads.internal.bridge;

public final class Flags {
    public static final String adapterInitTimeoutSeconds = "adapter_initialization_timeout_seconds";
}
