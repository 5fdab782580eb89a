// Stand-in for the ad SDK's adapter parameters: an ad format and its settings.
package ads.internal.bridge;

import android.os.Bundle;

public final class AdapterParam {
    public final String format;
    public final Bundle settings;

    public AdapterParam(String format, Bundle settings) {
        this.format = format;
        this.settings = settings;
    }
}
