/*
 * Opens the SQLite database "videochat_users" at version 1 and creates the users table the first
 * time it opens.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database of the video chat users loaded from the server (table "users").
 */
public class UsersDbHelper extends SQLiteOpenHelper {

    public UsersDbHelper(Context context) {
        super(context, "videochat_users", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ID is the local autoincrement key; userID is a separate, non-unique column.
        db.execSQL("CREATE TABLE users (ID integer primary key autoincrement, userID integer, userLogin text, "
                + "userPass text, userFullName text, userTag text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On an upgrade all stored rows are lost, and the table is then recreated empty.
        db.execSQL("DROP TABLE IF EXISTS users");
        onCreate(db);
    }
}
