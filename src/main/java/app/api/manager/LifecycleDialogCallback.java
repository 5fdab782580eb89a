/*
 * Abstract base that joins a lifecycle callback with a dialog cancel listener and adds nothing.
 */
package app.api.manager;

import android.content.DialogInterface;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public abstract class LifecycleDialogCallback extends LifecycleCallback implements DialogInterface.OnCancelListener {
	
}
