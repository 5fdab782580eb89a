// Stand-in for the ad SDK's signal value.
package ads.internal.bridge;

public final class SignalValue {
}
