package app.api.account;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferThreadPool;

import app.api.Feature;

public final class ServiceExtrasCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int endPosition = TransferThreadPool.validateObjectHeader(in);
        Bundle bundle = null;
        Feature[] features = null;
        int extraId = 0;

        while (in.dataPosition() < endPosition) {
            int i = in.readInt();
            switch (0xFFFF & i) {
                case 1:
                    bundle = TransferThreadPool.createBundle(in, i);
                    break;
                case 2:
                    features =  TransferThreadPool.createTypedArray(in, i, Feature.CREATOR);
                    break;
                case 3:
                    extraId = com.amazonaws.mobileconnectors.s3.transferutility.TransferThreadPool.readInt(in, i);
                    break;
                default:
                    TransferThreadPool.skipUnknownField(in, i);
                    break;
            }
        }

        TransferThreadPool.ensureAtEnd(in, endPosition);
        return new ServiceExtras(bundle, features, extraId);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ServiceExtras[size];
    }
}
