/*
 * Parcelable request whose fields are written under ids 1 to 8 and 10 to 13; id 9 is never
 * written. ServiceRequestCreator decodes the same ids and calls the full constructor. The short
 * constructor starts a version 4 request with useBoundAccount true and leaves the optional fields
 * unset. The full constructor also decides, by version, where the account comes from.
 */
package app.api.account;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.helper.CommonHelpers;
import com.google.android.gms.common.api.Scope;

import app.api.ErrorCodes;
import app.api.Feature;
import app.api.account.parcel.ParcelableBase;

public class ServiceRequest extends ParcelableBase {
  public static final Parcelable.Creator<ServiceRequest> CREATOR = new ServiceRequestCreator();
  public final int version;
  public final int clientId;
  public int sessionId;
  public String packageName;
  public Account account;
  public IBinder accountBinder;
  public Scope[] scopes;
  public Bundle extras;
  public Feature[] availableFeatures;
  public Feature[] requiredFeatures;
  public int connectionType;
  public boolean useBoundAccount;

  @Override
  public void writeToParcel(Parcel parcel, int out) {
    // The start offset returned here lets finishObjectHeader patch in the total length once every
    // field is written.
    int start = CommonHelpers.beginObjectHeader(parcel);
    CommonHelpers.writeInt(parcel, 1, version);
    CommonHelpers.writeInt(parcel, 2, clientId);
    CommonHelpers.writeInt(parcel, 3, sessionId);
    CommonHelpers.writeString(parcel, 4, packageName, false);
    CommonHelpers.writeIBinder(parcel, 5, accountBinder, false);
    CommonHelpers.writeTypedArray(parcel, 6, scopes, out, false);
    CommonHelpers.writeBundle(parcel, 7, extras, false);
    CommonHelpers.writeParcelable(parcel, 8, this.account, out, false);
    CommonHelpers.writeTypedArray(parcel, 10, availableFeatures, out, false);
    CommonHelpers.writeTypedArray(parcel, 11, requiredFeatures, out, false);
    CommonHelpers.writeBoolean(parcel, 12, useBoundAccount);
    CommonHelpers.writeInt(parcel, 13, connectionType);
    CommonHelpers.finishObjectHeader(parcel, start);
  }

  public ServiceRequest(int clientId) {
    this.version = 4;
    this.sessionId = ErrorCodes.SUCCESS;
    this.clientId = clientId;
    this.useBoundAccount = true;
  }

  public ServiceRequest(int version, int clientId, int sessionId, String packageName, IBinder accountBinder,
      Scope[] scopes, Bundle extras, Account account, Feature[] availableFeatures, Feature[] requiredFeatures,
      boolean useBoundAccount, int connectionType) {
    this.version = version;
    this.clientId = clientId;
    this.sessionId = sessionId;
    // A package name equal to the fixed literal is replaced by that literal, so the field
    // references the constant instance. Any other value, null included, is stored as given.
    if ("com.google.android.gms".equals(packageName)) {
      this.packageName = "com.google.android.gms";
    } else {
      this.packageName = packageName;
    }

    // Older versions carry the account only through the binder
    if (version < 2) {
      // For example, version 1 with a non-null binder resolves the account through
      // AccountAccessor, leaves accountBinder null and ignores the account argument. With a null
      // binder the account stays null. Version 4 stores both the binder and the account as given.
      Account resolvedAccount = null;
      if (accountBinder != null) {
        resolvedAccount =
            AccountAccessor.getAccount(IAccountAccessor.AccountAccessorStub.asInterface(accountBinder));
      }

      this.account = resolvedAccount;
    } else {
      this.accountBinder = accountBinder;
      this.account = account;
    }

    this.scopes = scopes;
    this.extras = extras;
    this.availableFeatures = availableFeatures;
    this.requiredFeatures = requiredFeatures;
    this.useBoundAccount = useBoundAccount;
    this.connectionType = connectionType;
  }
}
