package ads.internal.bridge;

import android.database.sqlite.SQLiteDatabase;

import ads.common.util.Checks;

import com.google.common.util.concurrent.FutureCallback;

/**
 * Applies bufferedDb once the database is available. Both errors and failures are only logged.
 */
public final class OfflinePingDatabaseHandler
implements FutureCallback {
    public final DatabaseFunction bufferedDb;

    public OfflinePingDatabaseHandler(DatabaseFunction databaseFunction) {
        this.bufferedDb = databaseFunction;
    }

    @Override
    public final void onSuccess(Object object) {
        SQLiteDatabase database = (SQLiteDatabase)object;
        try {
            this.bufferedDb.apply(database);
            return;
        }
        catch (Exception exception) {
            // String.valueOf turns a null message into "null". Only an empty message leaves the
            // bare prefix.
            String string = String.valueOf(exception.getMessage());
            string = string.length() != 0 ? "Error executing function on offline buffered ping database: ".concat(string) : new String("Error executing function on offline buffered ping database: ");
            Checks.logMessage(string);
            return;
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // A null message again shows as "null", and an empty one leaves just the prefix.
        String string = String.valueOf(throwable.getMessage());
        string = string.length() != 0 ? "Failed to get offline buffered ping database: ".concat(string) : new String("Failed to get offline buffered ping database: ");
        Checks.logMessage(string);
    }
}
