// Stand-in for the ad SDK's timed bundle parcel: a text, a time value, a nested parcel and a bundle, written as fields 1 to 4 of a safe parcel.
package ads.internal.bridge;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.helper.CommonHelpers;

public final class TimedBundleParcel implements Parcelable {
    public static final Parcelable.Creator<TimedBundleParcel> CREATOR = new TimedBundleParcelCreator();
    public final String text;
    public final long value;
    public final NestedParcel nested;
    public final Bundle bundle;

    public TimedBundleParcel(String text, long value, NestedParcel nested, Bundle bundle) {
        this.text = text;
        this.value = value;
        this.nested = nested;
        this.bundle = bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = CommonHelpers.beginObjectHeader(out);
        CommonHelpers.writeString(out, 1, text, false);
        CommonHelpers.writeLong(out, 2, value);
        CommonHelpers.writeParcelable(out, 3, nested, flags, false);
        CommonHelpers.writeBundle(out, 4, bundle, false);
        CommonHelpers.finishObjectHeader(out, start);
    }
}
