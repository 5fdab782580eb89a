// Stand-in for the ad SDK's provider of a value: a provider.
package ads.internal.bridge;

public interface ValueProvider extends InstanceSource<Object> {
}
