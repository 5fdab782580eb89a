// Stand-in for the ad SDK's service that loads an ad request.
package ads.internal.bridge;

public interface RequestService {
    ListenableFuture loadRequest(RequestParcel request, int attemptIndex);
}
