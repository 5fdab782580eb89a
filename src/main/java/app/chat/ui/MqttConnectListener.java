/*
 * Receives the result of the chat service's asynchronous MQTT connect. On success it cancels the
 * reconnect alarm, resets the shared retry count and subscribes to the service topic at QoS 1. On
 * failure it lets the service handle the failure first. Then, if the network is up, it schedules a
 * repeating alarm that restarts the service; otherwise it cancels that alarm.
 */
package app.chat.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mivavan.chatwithstrangers.livevideochat.chattopeople.ChatMQTTService;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 *
 * Listener for the chat service's connect attempt to the MQTT server.
 *
 */
public class MqttConnectListener implements IMqttActionListener {

  /**
   * The service using the connection.
   */
  public final ChatMQTTService service;

  /**
   *
   * @param service The service that uses the connection.
   */
  public MqttConnectListener(final ChatMQTTService service) {
    this.service = service;
  }

  @Override
  public void onSuccess(final IMqttToken asyncActionToken) {
    try {
      service.cancelReconnectAlarm();
      // retryCount is static on the service class, so this reset is seen by every instance.
      ChatMQTTService.retryCount = 0;

      ChatMQTTService.mqttClient.subscribe(ChatMQTTService.topic, 1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onFailure(final IMqttToken asyncActionToken, final Throwable exception) {
    exception.printStackTrace();
    service.handleConnectFailure();
    try {
      NetworkInfo activeNetworkInfo = ((ConnectivityManager) service.getApplicationContext()
              .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
      // With no active network the alarm is cancelled instead, so the service is not restarted
      // while offline.
      if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
        // Restart the service every 35 seconds while the network is up.
        AlarmManager alarmManager = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getService(service, 0, new Intent(service, ChatMQTTService.class), 0);
        // The first firing is 35000 ms from now, then every 35000 ms. Because the same service
        // intent and request code 0 are reused, a later failure replaces the existing alarm rather
        // than adding another.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, 35000L + System.currentTimeMillis(), 35000L, pendingIntent);
      } else {
        service.cancelReconnectAlarm();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
