/*
 * Application subclass that, at startup, installs the Google emoji provider, loads or creates a
 * persistent device id, and copies the user's name, gender and country preferences into static
 * fields. Other classes read these statics directly; the partner search requests, for example,
 * send uniqueId as a header, so onCreate must have run before them. When there is no active
 * connection, a centered toast asks the user to check the internet. startMqttService starts the
 * MQTT chat service only when no connected client exists yet.
 */
package app.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.Toast;

import androidx.multidex.MultiDexApplication;

import com.mivavan.chatwithstrangers.livevideochat.chattopeople.ChatMQTTService;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

import app.helper.AppUtils;

/**
 * <p>The chat application.</p>
 *
 */
public class ChatApplication extends MultiDexApplication {
  public static String country;
  public static String uniqueId;
  public static String userName;
  public static String gender;
  public static ChatApplication instance;

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    // An emoji setup failure is only logged, so the app still starts.
    try {
      EmojiManager.install(new GoogleEmojiProvider());
    } catch (Exception e) {
      e.printStackTrace();
    }

    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    uniqueId = sharedPrefs.getString("UNIQUE_ID", null);
    // Only on the first run is ANDROID_ID read and saved under UNIQUE_ID; later launches reuse the
    // stored value.
    if (uniqueId == null) {
      uniqueId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
      SharedPreferences.Editor editor = sharedPrefs.edit();
      editor.putString("UNIQUE_ID", uniqueId);
      editor.commit();
    }
    userName = AppUtils.getStringPreference(getApplicationContext(), "nm", "");
    // Gender falls back to "1" when unset, while name and country fall back to the empty string.
    gender = AppUtils.getStringPreference(getApplicationContext(), "gndr", "1");
    country = AppUtils.getStringPreference(getApplicationContext(), "ctr", "");
    Context context = getApplicationContext();
    NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
            .getActiveNetworkInfo();
    boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
    // This check only warns the user; startup continues either way.
    if (!isConnected) {
      AppUtils.showCenteredToast(context, "Please check your internet connection.", Toast.LENGTH_LONG);
    }
  }

  public void startMqttService(boolean isAutoLogin) {
    try {
      // A service start is skipped while a connected client exists; isAutoLogin is passed to the
      // service as the "online" extra.
      if (ChatMQTTService.mqttClient == null || !ChatMQTTService.mqttClient.isConnected()) {
        Intent intent = new Intent(ChatApplication.this, ChatMQTTService.class);
        intent.putExtra("online", isAutoLogin);
        startService(intent);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
