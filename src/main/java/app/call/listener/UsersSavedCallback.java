/*
 * Success callback for a user load. It writes each returned QBUser as a row in the local "users"
 * table, then passes the same list to every listener registered on the call screen.
 */
package app.call.listener;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import com.quickblox.users.model.QBUser;
import com.mivavan.chatwithstrangers.livevideochat.svcactivities.MainRandomVideoCall;

import app.db.UsersDatabase;
import app.db.UsersDbHelper;
import app.net.NoOpCallback;

import java.util.ArrayList;

public class UsersSavedCallback extends NoOpCallback {
    public final MainRandomVideoCall call;


    public UsersSavedCallback(MainRandomVideoCall call) {
        this.call = call;
    }

    @Override
    public void onSuccess(Object saves, Bundle parameters) {
        // The result must be an ArrayList of QBUser; any other type throws ClassCastException
        // here.
        ArrayList<QBUser> users = (ArrayList<QBUser>) saves;
        UsersDatabase usersDatabase = call.usersDatabase;
        // Store every loaded user in the local "users" table
        for (QBUser user : users) {
            ContentValues values = new ContentValues();
            // A helper and a writable database are opened and closed for each user, so every
            // insert stands on its own.
            SQLiteOpenHelper helper = new UsersDbHelper(usersDatabase.context);
            SQLiteDatabase database = helper.getWritableDatabase();
            values.put("userFullName", user.getFullName());
            values.put("userLogin", user.getLogin());
            values.put("userID", user.getId());
            values.put("userPass", user.getPassword());
            // The tags are flattened into one string; getTags() must return non-null here.
            values.put("userTag", user.getTags().getItemsAsString());
            // SQLite insert signals a failed row by returning -1 instead of throwing, so the loop
            // carries on with the next user.
            database.insert("users", null, values);
            helper.close();
        }

        // Listeners run only after every insert has finished.
        for (MainRandomVideoCall.UsersListener listener : call.usersListeners) {
            listener.onUsersChanged(users);
        }
    }
}
