/*
 * Listens for a Dexter check of several permissions and calls MainLVCallingActivity.startCall only
 * when every permission is granted; otherwise it does nothing.
 */
package app.live.video.call.handler;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.mivavan.chatwithstrangers.livevideochat.svcactivities.MainLVCallingActivity;

import java.util.List;

/**
 * Starts the call once the camera and microphone may be used.
 */
public class CallPermissionListener implements MultiplePermissionsListener {
    public final MainLVCallingActivity activity;

    public CallPermissionListener(MainLVCallingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // A single denial means the call never starts and no message is shown.
        if (report.areAllPermissionsGranted()) {
            MainLVCallingActivity.startCall(activity);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // The request goes on without showing a rationale, so the system prompt can appear again.
        token.continuePermissionRequest();
    }
}
