// Stand-in for the hosted SDK's small helpers: callback delivery and string building.
package sdk.support.app.helper;

import core.base.ResultCallback;
import core.exception.ErrorResponseException;

public class AppUtils {

    public static void invokeCallback(ErrorResponseException exception, ResultCallback callback) {
        if (callback != null) {
            callback.onError(exception);
        }
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
