package app.db;

import android.content.Context;

/**
 * Where the video chat users are stored: the context their database is opened in.
 */
public class UsersDatabase {
    public final Context context;

    public UsersDatabase(Context context) {
        this.context = context;
    }

    public static UsersDatabase getInstance(Context context) {
        return new UsersDatabase(context.getApplicationContext());
    }
}
