// Stand-in for the play-services safe-parcelable base.
package app.api.account.parcel;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
