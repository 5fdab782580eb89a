package app.api.account;

import android.util.SparseIntArray;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferThreadPool;

import app.api.ErrorCodes;

public class RequestHolder {
    public final SparseIntArray pendingCounts = new SparseIntArray();
    public ErrorCodes request;

    public RequestHolder(ErrorCodes r) {
        TransferThreadPool.checkNotNull(r);
        this.request = r;
    }
}
