// Stand-in for the ad SDK's future callback: guava's, under the SDK's name.
package ads.internal.bridge;

public interface FutureCallback extends com.google.common.util.concurrent.FutureCallback<Object> {
}
