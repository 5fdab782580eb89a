// Stand-in for the ad SDK's parcel of ad options: a bundle of values.
package ads.internal.bridge;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class OptionsParcel implements Parcelable {
    public static final Parcelable.Creator<OptionsParcel> CREATOR = new Parcelable.Creator<OptionsParcel>() {
        @Override
        public OptionsParcel createFromParcel(Parcel in) {
            return new OptionsParcel(in.readBundle(getClass().getClassLoader()));
        }

        @Override
        public OptionsParcel[] newArray(int size) {
            return new OptionsParcel[size];
        }
    };
    public final Bundle values;

    public OptionsParcel(Bundle values) {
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
