// Stand-in for the ad SDK's request configuration parcel: a bundle of settings.
package ads.internal.bridge;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class RequestConfigParcel implements Parcelable {
    public final Bundle settings;

    public RequestConfigParcel(Bundle settings) {
        this.settings = settings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(settings);
    }
}
