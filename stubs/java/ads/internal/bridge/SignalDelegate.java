// Stand-in for the ad SDK's signal delegate.
package ads.internal.bridge;

public interface SignalDelegate {
    void closeDelegate() throws DelegateException;
}
