package app.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.mivavan.chatwithstrangers.livevideochat.chattopeople.ChatMQTTService;

/**
 * <p>The chat application.</p>
 *
 */
public class ChatApplication extends c.s.b_2 {
  public static String country;
  public static String uniqueId;
  public static String userName;
  public static String gender;
  public static ChatApplication instance;

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    try {
      d.l.a.c_2.a(new d.l.a.z.b_2());
    } catch (Exception e) {
      e.printStackTrace();
    }

    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    uniqueId = sharedPrefs.getString("UNIQUE_ID", null);
    if (uniqueId == null) {
      uniqueId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
      SharedPreferences.Editor editor = sharedPrefs.edit();
      editor.putString("UNIQUE_ID", uniqueId);
      editor.commit();
    }
    userName = d.e.d.p.h_2.A(getApplicationContext(), "nm", "");
    gender = d.e.d.p.h_2.A(getApplicationContext(), "gndr", "1");
    country = d.e.d.p.h_2.A(getApplicationContext(), "ctr", "");
    Context context = getApplicationContext();
    NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
            .getActiveNetworkInfo();
    boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
    if (!isConnected) {
      d.e.d.p.h_2.X(context, "Please check your internet connection.", 1);
    }
  }

  public void startMqttService(boolean isAutoLogin) {
    try {
      if (ChatMQTTService.client == null || !ChatMQTTService.client.d()) {
        Intent intent = new Intent(ChatApplication.this, ChatMQTTService.class);
        intent.putExtra("online", isAutoLogin);
        startService(intent);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
