// Stand-in for the ad SDK's parcel of nested values: a bundle of values.
package ads.internal.bridge;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class NestedParcel implements Parcelable {
    public static final Parcelable.Creator<NestedParcel> CREATOR = new Parcelable.Creator<NestedParcel>() {
        @Override
        public NestedParcel createFromParcel(Parcel in) {
            return new NestedParcel(in.readBundle(getClass().getClassLoader()));
        }

        @Override
        public NestedParcel[] newArray(int size) {
            return new NestedParcel[size];
        }
    };
    public final Bundle values;

    public NestedParcel(Bundle values) {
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
