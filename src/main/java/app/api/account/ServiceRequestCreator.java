/*
 * Decodes a ServiceRequest from a parcel. It reads tagged fields until the end position from the
 * object header, keeps the last value seen for each id, and hands all twelve values to the full
 * ServiceRequest constructor. That constructor then applies its version-based account handling.
 * Fields absent from the parcel stay null, 0 or false.
 */
package app.api.account;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.helper.CommonHelpers;
import com.google.android.gms.common.api.Scope;

import app.api.Feature;

public final class ServiceRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int endPosition = CommonHelpers.validateObjectHeader(in);
        String packageName = null;
        IBinder accountBinder = null;
        Scope[] scopes = null;
        Bundle extras = null;
        Account account = null;
        Feature[] availableFeatures = null;
        Feature[] requiredFeatures = null;
        // A parcel without field 1 yields version 0. The constructor treats that as below 2, so
        // the account is resolved from the binder instead of field 8.
        int version = 0;
        int clientId = 0;
        int sessionId = 0;
        // A missing field 12 gives useBoundAccount false, unlike the short ServiceRequest
        // constructor, which sets it to true.
        boolean useBoundAccount = false;
        int connectionType = 0;
        while (in.dataPosition() < endPosition) {
            int id = in.readInt();
            // Only the low 16 bits of the header select the field. Id 9 and any unknown id fall to
            // the default branch and are skipped.
            switch (0xFFFF & id) {
                case 1:
                    version = CommonHelpers.readInt(in, id);
                    break;
                case 2:
                    clientId = CommonHelpers.readInt(in, id);
                    break;
                case 3:
                    sessionId = CommonHelpers.readInt(in, id);
                    break;
                case 4:
                    packageName = CommonHelpers.createString(in, id);
                    break;
                case 5:
                    accountBinder = CommonHelpers.readIBinder(in, id);
                    break;
                case 6:
                    scopes = CommonHelpers.createTypedArray(in, id, Scope.CREATOR);
                    break;
                case 7:
                    extras = CommonHelpers.createBundle(in, id);
                    break;
                case 8:
                    account = CommonHelpers.createParcelable(in, id, Account.CREATOR);
                    break;
                case 10:
                    availableFeatures = CommonHelpers.createTypedArray(in, id, Feature.CREATOR);
                    break;
                case 11:
                    requiredFeatures = CommonHelpers.createTypedArray(in, id, Feature.CREATOR);
                    break;
                case 12:
                    useBoundAccount = CommonHelpers.readBoolean(in, id);
                    break;
                case 13:
                    connectionType = CommonHelpers.readInt(in, id);
                    break;
                default:
                    CommonHelpers.skipUnknownField(in, id);
                    break;
            }
        }

        // Fails if reading did not end exactly at the header's end position.
        CommonHelpers.ensureAtEnd(in, endPosition);
        return new ServiceRequest(version, clientId, sessionId, packageName, accountBinder, scopes, extras, account, availableFeatures, requiredFeatures, useBoundAccount, connectionType);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ServiceRequest[size];
    }
}
