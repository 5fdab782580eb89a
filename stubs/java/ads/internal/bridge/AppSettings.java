// Stand-in for the ad SDK's app settings interface, handed across a binder.
package ads.internal.bridge;

import android.os.IInterface;

public interface AppSettings extends IInterface {
}
