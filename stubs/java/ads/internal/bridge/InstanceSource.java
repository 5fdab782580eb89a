// Stand-in for the ad SDK's provider of an instance.
package ads.internal.bridge;

public interface InstanceSource<T> {
    T get();
}
