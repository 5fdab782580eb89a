/*
 * Rebuilds a ServiceExtras from a parcel by reading tagged fields until the end position given by
 * the object header, so field order does not matter.
 */
package app.api.account;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.helper.CommonHelpers;

import app.api.Feature;

public final class ServiceExtrasCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int endPosition = CommonHelpers.validateObjectHeader(in);
        Bundle bundle = null;
        Feature[] features = null;
        int statusCode = 0;

        while (in.dataPosition() < endPosition) {
            int header = in.readInt();
            // The field id sits in the low 16 bits of each header. Ids other than 1 to 3 are
            // skipped, and a field that never appears keeps its null or 0 default.
            switch (0xFFFF & header) {
                case 1:
                    bundle = CommonHelpers.createBundle(in, header);
                    break;
                case 2:
                    features =  CommonHelpers.createTypedArray(in, header, Feature.CREATOR);
                    break;
                case 3:
                    statusCode = CommonHelpers.readInt(in, header);
                    break;
                default:
                    CommonHelpers.skipUnknownField(in, header);
                    break;
            }
        }

        // Checks that reading stopped exactly at the header's end position.
        CommonHelpers.ensureAtEnd(in, endPosition);
        return new ServiceExtras(bundle, features, statusCode);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ServiceExtras[size];
    }
}
