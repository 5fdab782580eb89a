package app.chat.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Used to store a list of chat messages.</p>
 *
 */
public class ChatHistoryStore {

  /**
   * The table name.
   */
  public String tableName;

  /**
   * The database helper.
   */
  public ChatDatabaseHelper dbHelper;

  /**
   * The database.
   */
  public SQLiteDatabase database;

  /**
   * Returns a list of chat messages from the store ordered by id.
   *
   * @return A list of chat messages.
   */
  public List<ChatMessage> getMessages() {
    List<ChatMessage> chatMessagesList = new ArrayList<>();

    String query = "Select * from " + tableName
            + " ORDER BY " + "id" + " ASC ";
    Cursor cursor = database.rawQuery(query, null);
    int iType = cursor.getColumnIndex("type");
    int iMessage = cursor.getColumnIndex("message");
    int iTime = cursor.getColumnIndex("time");
    int iDelivery = cursor.getColumnIndex("delivery");
    int iRead = cursor.getColumnIndex("isread");

    if (cursor.moveToFirst()) {
      do {
        ChatMessage cMessage = new ChatMessage();
        cMessage.type = cursor.getString(iType);
        cMessage.message = cursor.getString(iMessage);
        cMessage.time = cursor.getString(iTime);
        cursor.getInt(iDelivery);
        cMessage.read = cursor.getInt(iRead);
        chatMessagesList.add(cMessage);
      } while (cursor.moveToNext());
    }

    cursor.close();

    return chatMessagesList;
  }

  /**
   * Make sure to call close when the store is no longer needed.
   *
   * @param context The context for the stores database.
   * @param userName The user whose messages are kept in this store.
   */
  public ChatHistoryStore(final  Context context, final String userName) {
    tableName = "user" + userName;
    dbHelper = new ChatDatabaseHelper(context);
    database = dbHelper.getWritableDatabase();
  }

  /**
   * Makes sure to close and clean up the database.
   */
  public void close() {
    database.close();
    dbHelper.close();
  }
}
