// Stand-in for the ad SDK's collected signal data.
package ads.internal.bridge;

public final class SignalData {
}
