/*
 * Rebuilds an InfoParcel from a Parcel by reading tagged fields up to the object's end position:
 * fields 1 and 2 are strings, 3 a SpecParcel and 4 an OptionsParcel, while any other id is
 * skipped, so absent fields stay null.
 */
package ads.internal.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import app.helper.CommonHelpers;

public final class InfoParcelCreator implements Parcelable.Creator<InfoParcel> {
    @Override // android.os.Parcelable.Creator
    public final InfoParcel createFromParcel(Parcel parcel) {
        // The returned end position bounds the read loop below.
        int end = CommonHelpers.validateObjectHeader(parcel);
        String firstText = null;
        String secondText = null;
        SpecParcel spec = null;
        OptionsParcel options = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            int fieldId = 65535 & header;
            if (fieldId == 1) {
                firstText = CommonHelpers.createString(parcel, header);
            } else if (fieldId == 2) {
                secondText = CommonHelpers.createString(parcel, header);
            } else if (fieldId == 3) {
                spec = CommonHelpers.createParcelable(parcel, header, SpecParcel.CREATOR);
            } else if (fieldId != 4) {
                CommonHelpers.skipUnknownField(parcel, header);
            } else {
                options = CommonHelpers.createParcelable(parcel, header, OptionsParcel.CREATOR);
            }
        }
        CommonHelpers.ensureAtEnd(parcel, end);
        return new InfoParcel(firstText, secondText, spec, options);
    }

    @Override // android.os.Parcelable.Creator
    public final InfoParcel[] newArray(int size) {
        return new InfoParcel[size];
    }
}
