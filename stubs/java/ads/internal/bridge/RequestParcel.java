// Stand-in for the ad SDK's ad request parcel.
package ads.internal.bridge;

public final class RequestParcel {
}
