// Stand-in for the ad SDK's video options interface, handed across a binder.
package ads.internal.bridge;

import android.os.IInterface;

public interface VideoOptions extends IInterface {
}
