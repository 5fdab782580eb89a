// Stand-in for the ad SDK's work on the offline ping database.
package ads.internal.bridge;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseFunction {
    void apply(SQLiteDatabase database);
}
