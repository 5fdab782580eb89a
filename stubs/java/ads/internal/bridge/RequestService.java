// Stand-in for the ad SDK's service that loads an ad request.
package ads.internal.bridge;

import com.google.common.util.concurrent.ListenableFuture;

public interface RequestService {
    ListenableFuture loadRequest(RequestParcel request, int attemptIndex);
}
