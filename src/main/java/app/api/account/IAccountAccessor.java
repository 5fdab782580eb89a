/*
 * Defines a one-method binder interface that returns an Account. The stub answers transaction code
 * 2 on the serving side, and the proxy sends code 2 from the calling side. Both sides use the same
 * interface descriptor string. The reply carries a no-exception marker followed by the Account,
 * written and read through ParcelUtils.
 */
package app.api.account;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.core.ipc.BinderProxy;
import app.core.ipc.BinderStub;
import app.core.ipc.ParcelUtils;

/**
 * Binder interface that hands out an {@link Account}.
 */
public interface IAccountAccessor extends IInterface {
    Account getAccount() throws RemoteException;

    /**
     * Binder stub for {@link IAccountAccessor}.
     */
    public abstract class AccountAccessorStub extends BinderStub implements IAccountAccessor {
        /**
         * Returns null for a null binder. When the binder lives in this process,
         * queryLocalInterface yields the implementing object directly; otherwise calls go through
         * a new AccountAccessorProxy.
         */
        public static IAccountAccessor asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal" + ".IAccountAccessor");
            return localInterface instanceof IAccountAccessor ? (IAccountAccessor) localInterface : new AccountAccessorProxy(binder);
        }

        protected AccountAccessorStub() {
            super("com.google.android.gms.common.internal.IAccountAccessor");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only code 2 is handled here; any other code is passed to the base class.
            if (code != 2) {
                return super.onTransact(code, data, reply, flags);
            }
            // enforceInterface throws if the caller did not write the matching descriptor.
            data.enforceInterface("com.google.android.gms.common.internal.IAccountAccessor");
            Account result = getAccount();
            reply.writeNoException();
            ParcelUtils.writeParcelable(reply, result);
            return true;
        }

        public static final class AccountAccessorProxy extends BinderProxy implements
                IAccountAccessor {

            public AccountAccessorProxy(IBinder binder) {
                super(binder, "com.google.android.gms.common.internal.IAccountAccessor");
            }

            @Override
            public final Account getAccount() throws RemoteException {
                Parcel data = obtainParcel();
                // Sends code 2 and reads the Account back; the reply parcel is recycled after the
                // read.
                Parcel reply = transact(2, data);
                Account result = ParcelUtils.readParcelable(reply, Account.CREATOR);
                reply.recycle();
                return result;
            }
        }
    }
}
