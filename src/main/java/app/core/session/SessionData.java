package app.core.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivavan.chatwithstrangers.livevideochat.mainapplication.MainApplication;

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
}
