// Stand-in for the ad SDK's factory of instances: a provider.
package ads.internal.bridge;

public interface InstanceFactory extends InstanceSource<Object> {
}
