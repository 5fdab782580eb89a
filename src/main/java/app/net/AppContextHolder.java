/*
 * Holds one Android Context, fixed at construction, in a public final field.
 */
package app.net;

import android.content.Context;

public class AppContextHolder {
    public final Context context;

    public AppContextHolder(Context context) {
        this.context=context;
    }
}
