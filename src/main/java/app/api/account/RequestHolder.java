/*
 * Pairs a non-null ErrorCodes value, checked at construction, with a SparseIntArray of int counts
 * keyed by int.
 */
package app.api.account;

import android.util.SparseIntArray;

import app.helper.CommonHelpers;

import app.api.ErrorCodes;

public class RequestHolder {
    public final SparseIntArray pendingCounts = new SparseIntArray();
    public ErrorCodes request;

    public RequestHolder(ErrorCodes r) {
        CommonHelpers.checkNotNull(r);
        this.request = r;
    }
}
