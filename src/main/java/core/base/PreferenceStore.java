/*
 * Core module that opens a named SharedPreferences file once, when built, and exposes it.
 */
package core.base;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore implements CoreModule
{
    public final SharedPreferences preferences;

    public PreferenceStore(Context context, String name)
    {
        // MODE_PRIVATE means that only the calling application can read this file.
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
