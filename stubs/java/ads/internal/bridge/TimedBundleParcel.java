// Stand-in for the ad SDK's timed bundle parcel: a text, a time value, a nested parcel and a bundle, written as fields 1 to 4 of a safe parcel.
package ads.internal.bridge;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferThreadPool;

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
        int start = TransferThreadPool.beginObjectHeader(out);
        TransferThreadPool.writeString(out, 1, text, false);
        TransferThreadPool.writeLong(out, 2, value);
        TransferThreadPool.writeParcelable(out, 3, nested, flags, false);
        TransferThreadPool.writeBundle(out, 4, bundle, false);
        TransferThreadPool.finishObjectHeader(out, start);
    }
}
