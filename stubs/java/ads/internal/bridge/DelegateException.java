// Stand-in for the ad SDK's signal delegate error: its error code and cause.
package ads.internal.bridge;

public final class DelegateException extends Exception {
    public final int errorCode;

    public DelegateException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }
}
