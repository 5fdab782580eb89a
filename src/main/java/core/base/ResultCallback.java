/*
 * Async result callback: a value plus a Bundle on success, an exception on failure.
 */
package core.base;

import android.os.Bundle;

import core.exception.ErrorResponseException;

public interface ResultCallback<T>
{
    public void onSuccess(T result, Bundle bundle);
    public void onError(ErrorResponseException exception);
}
