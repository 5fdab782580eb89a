/*
 * The runtime permissions needed for calls, namely the camera and audio recording.
 */
package app.net;

import android.Manifest;

public interface PermissionConstants
{
    public static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};
}
