/*
 * Runs a database function once the future for the offline buffered ping database succeeds.
 */
package ads.internal.bridge;

import android.database.sqlite.SQLiteDatabase;

import ads.common.util.Checks;

import com.google.common.util.concurrent.FutureCallback;

/**
 * Applies databaseFunction once the database is available. Both errors and failures are only
 * logged.
 */
public final class OfflinePingDatabaseHandler
implements FutureCallback {
    public final DatabaseFunction databaseFunction;

    public OfflinePingDatabaseHandler(DatabaseFunction databaseFunction) {
        this.databaseFunction = databaseFunction;
    }

    @Override
    public final void onSuccess(Object object) {
        SQLiteDatabase database = (SQLiteDatabase)object;
        try {
            // The function runs on the thread that delivers the callback.
            this.databaseFunction.apply(database);
            return;
        }
        catch (Exception exception) {
            String message = String.valueOf(exception.getMessage());
            // String.valueOf turns a null message into the text "null", so the empty branch is
            // taken only for an empty message.
            message = message.length() != 0 ? "Error executing function on offline buffered ping database: ".concat(message) : new String("Error executing function on offline buffered ping database: ");
            Checks.logMessage(message);
            return;
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        String message = String.valueOf(throwable.getMessage());
        // A failed database lookup is only logged, and databaseFunction is never called.
        message = message.length() != 0 ? "Failed to get offline buffered ping database: ".concat(message) : new String("Failed to get offline buffered ping database: ");
        Checks.logMessage(message);
    }
}
