// Stand-in for the ad SDK's object factory type.
package ads.internal.bridge;

public interface ObjectFactory<T> {
}
