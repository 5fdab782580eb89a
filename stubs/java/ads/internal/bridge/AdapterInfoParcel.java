// Stand-in for the ad SDK's adapter status parcel: an adapter's name, readiness, description and initialisation latency.
package ads.internal.bridge;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdapterInfoParcel implements Parcelable {
    public static final Parcelable.Creator<AdapterInfoParcel> CREATOR = new Parcelable.Creator<AdapterInfoParcel>() {
        @Override
        public AdapterInfoParcel createFromParcel(Parcel in) {
            return new AdapterInfoParcel(in.readString(), in.readInt() != 0, in.readString(), in.readInt());
        }

        @Override
        public AdapterInfoParcel[] newArray(int size) {
            return new AdapterInfoParcel[size];
        }
    };
    public final String adapterName;
    public final boolean ready;
    public final String description;
    public final int latencyMillis;

    public AdapterInfoParcel(String adapterName, boolean ready, String description, int latencyMillis) {
        this.adapterName = adapterName;
        this.ready = ready;
        this.description = description;
        this.latencyMillis = latencyMillis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(adapterName);
        out.writeInt(ready ? 1 : 0);
        out.writeString(description);
        out.writeInt(latencyMillis);
    }
}
