// Stand-in for the ad SDK's info parcel: two texts, a spec and options, written as fields 1 to 4 of a safe parcel.
package ads.internal.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferThreadPool;

public final class InfoParcel implements Parcelable {
    public static final Parcelable.Creator<InfoParcel> CREATOR = new InfoParcelCreator();
    public final String firstText;
    public final String secondText;
    public final SpecParcel spec;
    public final OptionsParcel options;

    public InfoParcel(String firstText, String secondText, SpecParcel spec, OptionsParcel options) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.spec = spec;
        this.options = options;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = TransferThreadPool.d(out);
        TransferThreadPool.u0(out, 1, firstText, false);
        TransferThreadPool.u0(out, 2, secondText, false);
        TransferThreadPool.t0(out, 3, spec, flags, false);
        TransferThreadPool.t0(out, 4, options, flags, false);
        TransferThreadPool.R0(out, start);
    }
}
