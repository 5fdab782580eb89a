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
        int extraId = 0;

        while (in.dataPosition() < endPosition) {
            int i = in.readInt();
            switch (0xFFFF & i) {
                case 1:
                    bundle = CommonHelpers.createBundle(in, i);
                    break;
                case 2:
                    features =  CommonHelpers.createTypedArray(in, i, Feature.CREATOR);
                    break;
                case 3:
                    extraId = CommonHelpers.readInt(in, i);
                    break;
                default:
                    CommonHelpers.skipUnknownField(in, i);
                    break;
            }
        }

        CommonHelpers.ensureAtEnd(in, endPosition);
        return new ServiceExtras(bundle, features, extraId);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ServiceExtras[size];
    }
}
