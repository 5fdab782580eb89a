// Stand-in for the ad SDK's parcel helpers: those of the play-services-style binder code.
package ads.internal.bridge;

public class ParcelUtils extends app.core.ipc.ParcelUtils {
}
