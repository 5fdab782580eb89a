package app.chat.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * <p>The database helper for the chat.</p>
 *
 */
public class ChatDatabaseHelper extends SQLiteOpenHelper {

  /**
   * The constructor for the chat database helper.
   *
   * @param context The context for this database.
   */
  public ChatDatabaseHelper(final Context context) {
    super(context, "UsersManager", null, 1);
  }

  @Override
  public void onCreate(final SQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS users(id INTEGER PRIMARY KEY,"
            + "fuuid TEXT,fname TEXT,fgender TEXT,fcountry TEXT,time TEXT,message TEXT)");
  }

  @Override
  public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    // Nothing to migrate.
  }
}
