// Stand-in for the ad SDK's request loader: the provider of its loading service.
package ads.internal.bridge;

public final class RequestLoader {
    public final InstanceSource<RequestService> serviceProvider;

    public RequestLoader(InstanceSource<RequestService> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }
}
