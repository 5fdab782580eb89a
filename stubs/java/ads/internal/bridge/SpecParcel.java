// Stand-in for the ad SDK's parcel of ad size spec: a bundle of values.
package ads.internal.bridge;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class SpecParcel implements Parcelable {
    public static final Parcelable.Creator<SpecParcel> CREATOR = new Parcelable.Creator<SpecParcel>() {
        @Override
        public SpecParcel createFromParcel(Parcel in) {
            return new SpecParcel(in.readBundle(getClass().getClassLoader()));
        }

        @Override
        public SpecParcel[] newArray(int size) {
            return new SpecParcel[size];
        }
    };
    public final Bundle values;

    public SpecParcel(Bundle values) {
        this.values = values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(values);
    }
}
