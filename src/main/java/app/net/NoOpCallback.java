/*
 * Generic result callback that ignores both success and error, for calls whose outcome the caller
 * does not need.
 */
package app.net;

import android.os.Bundle;

import core.base.ResultCallback;
import core.exception.ErrorResponseException;

public class NoOpCallback<T> implements ResultCallback<T> {

    @Override
    public void onSuccess(T onSuccess, Bundle qbResponse) {
        // no-op
    }

    @Override
    public void onError(ErrorResponseException e) {
        // no-op
    }
}
