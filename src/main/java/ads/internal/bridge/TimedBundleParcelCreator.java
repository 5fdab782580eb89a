/*
 * Decodes a TimedBundleParcel by reading tagged fields up to the object's end position: field 1 is
 * a string, 2 a long, 3 a NestedParcel and 4 a Bundle, and any other id is skipped.
 */
package ads.internal.bridge;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.helper.CommonHelpers;

public final class TimedBundleParcelCreator implements Parcelable.Creator<TimedBundleParcel> {
    @Override // android.os.Parcelable.Creator
    public final TimedBundleParcel createFromParcel(Parcel parcel) {
        int end = CommonHelpers.validateObjectHeader(parcel);
        // If a field is absent, the long stays 0 and the other fields stay null.
        long value = 0;
        NestedParcel nested = null;
        Bundle bundle = null;
        String text = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            int fieldId = 65535 & header;
            if (fieldId == 1) {
                text = CommonHelpers.createString(parcel, header);
            } else if (fieldId == 2) {
                value = CommonHelpers.readLong(parcel, header);
            } else if (fieldId == 3) {
                nested = CommonHelpers.createParcelable(parcel, header, NestedParcel.CREATOR);
            } else if (fieldId != 4) {
                CommonHelpers.skipUnknownField(parcel, header);
            } else {
                bundle = CommonHelpers.createBundle(parcel, header);
            }
        }
        CommonHelpers.ensureAtEnd(parcel, end);
        // The constructor takes text, value, nested and bundle, in the order of field ids 1 to 4.
        return new TimedBundleParcel(text, value, nested, bundle);
    }

    @Override // android.os.Parcelable.Creator
    public final TimedBundleParcel[] newArray(int size) {
        return new TimedBundleParcel[size];
    }
}
