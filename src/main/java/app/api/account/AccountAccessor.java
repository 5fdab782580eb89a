/*
 * Serves a fixed Account through a binder accessor stub. The static helper reads the account from
 * any accessor and gives null when the accessor is null or the remote call fails.
 */
package app.api.account;

import android.accounts.Account;
import android.os.Binder;
import android.os.RemoteException;
import android.util.Log;

public class AccountAccessor extends IAccountAccessor.AccountAccessorStub {
	public final Account account;

	public AccountAccessor(Account account) {
		this.account = account;
	}

	@Override
	public Account getAccount() {
		return account;
	}
	
	public static Account getAccount(IAccountAccessor accessor) {
		Account account;
		if (accessor != null) {
			// The identity is cleared so the call runs as this process; finally restores it even
			// when the call throws.
			long identity = Binder.clearCallingIdentity();
			try {
				account = accessor.getAccount();
			} catch (RemoteException e) {
				Log.w("AccountAccessor", "Remote account accessor probably died");
				account = null;
			} finally {
				Binder.restoreCallingIdentity(identity);
			}
		} else {
			account = null;
		}
		return account;
	}
}
