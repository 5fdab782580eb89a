// Stand-in for the play-services service status callback, handed across a binder.
package app.api.account;

import android.os.IInterface;

public interface ServiceStatusCallback extends IInterface {
}
