package app.core.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivavan.chatwithstrangers.livevideochat.mainapplication.MainApplication;
import com.quickblox.users.model.QBUser;

/**
 * The signed-in video chat user's stored session: room name and user fields.
 */
public class SessionData {
    public final SharedPreferences prefs;

    public SessionData(Context context) {
        prefs = context.getSharedPreferences("session_data", Context.MODE_PRIVATE);
    }

    public static SessionData getInstance() {
        return new SessionData(MainApplication.instance);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /** The signed-in user as the login screen stored it: id and full name; null before. */
    public QBUser getCurrentUser() {
        if (!prefs.contains("qb_user_id")) {
            return null;
        }
        QBUser user = new QBUser(prefs.getInt("qb_user_id", 0));
        user.setFullName(prefs.getString("qb_user_full_name", null));
        return user;
    }
}
