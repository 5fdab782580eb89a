/*
 * Parcelable value holding a Bundle, a Feature array and an int status code. They are written as
 * tagged fields 1, 2 and 3 inside a length-prefixed object header, and ServiceExtrasCreator reads
 * the same ids back.
 */
package app.api.account;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.helper.CommonHelpers;

import app.api.Feature;
import app.api.account.parcel.ParcelableBase;

public final class ServiceExtras extends ParcelableBase {
    public static final Parcelable.Creator<ServiceExtras> CREATOR = new ServiceExtrasCreator();
    public Bundle extras;
    public Feature[] features;
    public int statusCode;

    @Override

    public final void writeToParcel(Parcel out, int flags) {
        // finishObjectHeader needs the start position returned here to fill in the object's total
        // length.
        int startPosition = CommonHelpers.beginObjectHeader(out);
        CommonHelpers.writeBundle(out, 1, extras, false);
        CommonHelpers.writeTypedArray(out, 2, features, flags, false);
        CommonHelpers.writeInt(out, 3, statusCode);
        CommonHelpers.finishObjectHeader(out, startPosition);
    }

    public ServiceExtras() {
    }

    public ServiceExtras(Bundle extras, Feature[] features, int statusCode) {
        this.extras = extras;
        this.features = features;
        this.statusCode = statusCode;
    }
}
