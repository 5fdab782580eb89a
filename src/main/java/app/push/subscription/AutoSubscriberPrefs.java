/*
 * Stores settings in a private SharedPreferences file whose name is the package name plus a fixed
 * suffix. getInstance hands out one shared instance. get reads a snapshot of all entries and casts
 * the stored value to the caller's type. put picks the editor setter that matches the value's
 * runtime type and applies the write asynchronously. remove deletes a key synchronously, and only
 * when it exists.
 */
package app.push.subscription;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class AutoSubscriberPrefs {

  public static AutoSubscriberPrefs instance;

  public SharedPreferences preferences;

  /**
   * Synchronized so that concurrent first calls build one instance; after that the context
   * argument is ignored.
   */
  public synchronized static AutoSubscriberPrefs getInstance(Context context) {
    if (null == instance) {
      instance = new AutoSubscriberPrefs(context);
    }
    return instance;
  }

  public AutoSubscriberPrefs(Context context) {
    // The constructor also replaces the shared instance, so calling it directly changes what
    // getInstance returns.
    instance = this;
    String preferencesName = context.getPackageName() + ".QBPushAutoSubscriber";
    preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
  }

  public <T> T get(String key, T defaultValue) {
    Map<String, ?> preferencesMap = preferences.getAll();
    if (null != preferencesMap.get(key)) {
      // The cast is unchecked, so a type mismatch surfaces as ClassCastException where the caller
      // uses the result, not here.
      return (T) preferencesMap.get(key);

    } else {
      return defaultValue;
    }
  }

  public void put(String key, Object value) {
    SharedPreferences.Editor preferenceEditor = preferences.edit();

    if (value instanceof Boolean) {
      preferenceEditor.putBoolean(key, (Boolean) value);

    } else if (value instanceof Integer) {
      preferenceEditor.putInt(key, (Integer) value);

    } else if (value instanceof Float) {
      preferenceEditor.putFloat(key, (Float) value);

    } else if (value instanceof Long) {
      preferenceEditor.putLong(key, (Long) value);

    } else if (value instanceof String) {
      preferenceEditor.putString(key, ((String) value));

    } else if (value instanceof Enum<?>) {
      // Enums are stored as their toString text, so reading them back with get yields a String,
      // not the enum.
      preferenceEditor.putString(key, value.toString());

    } else if (value != null) {
      throw new RuntimeException("Attempting to save non-supported preference");
    }

    preferenceEditor.apply();
  }

  public void remove(String key) {
    if (preferences.contains(key)) {
      // Uses commit, which writes synchronously, unlike the apply used by put.
      preferences.edit().remove(key).commit();
    }
  }
}
