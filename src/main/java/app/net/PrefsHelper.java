/*
 * Static helpers over the private preferences file named VideoChatApp: one reads a string with a
 * default, and the other writes a boolean. Each call opens the file again and stores it in the
 * shared prefs field.
 */
package app.net;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public static SharedPreferences prefs;

    public static String getPreference(String key, String def,
                                       Context context) {
        prefs = context.getSharedPreferences(
                "VideoChatApp", Context.MODE_PRIVATE);
        return prefs.getString(key, def);
    }

    public static void savePreference(String key, boolean value,
                                      Context context) {
        prefs = context.getSharedPreferences(
                "VideoChatApp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously and blocks until the value is stored, unlike the apply used
        // in CallSignalingClient.
        editor.commit();
    }

}
