// Stand-in for the ad SDK's adapter-configuration loader: holds the context its tasks work in.
package ads.internal.bridge;

public final class CldLoader {
    public final CldContext cldContext;

    public CldLoader(CldContext cldContext) {
        this.cldContext = cldContext;
    }
}
