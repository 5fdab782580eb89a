package app.api.account;

import android.accounts.Account;
import android.os.Binder;
import android.os.RemoteException;
import android.util.Log;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferThreadPool;

public class AccountAccessor extends IAccountAccessor.Stub {
	
	public static Account getAccount(IAccountAccessor accessor) {
		Account account;
		if (accessor != null) {
			long identity = Binder.clearCallingIdentity();
			try {
				account = accessor.getAccount();
			} catch (RemoteException e) {
				Log.w((String)"AccountAccessor", (String)"Remote account accessor probably died");
				account = null;
			} finally {
				Binder.restoreCallingIdentity(identity);
			}
		} else {
			account = null;
		}
		TransferThreadPool.m(account);
		return account;
	}
}
