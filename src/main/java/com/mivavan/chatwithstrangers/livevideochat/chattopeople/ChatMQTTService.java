/*
 * Runs as a sticky started service that owns one static MQTT client, created once with this user's
 * id as its client id and reconnected whenever the connection drops. Incoming JSON payloads are
 * dispatched on their c field; chat messages are stored in the local database before anything is
 * broadcast. publish() is static so other code can send through the same client once connect() has
 * created it.
 */
package com.mivavan.chatwithstrangers.livevideochat.chattopeople;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import app.chat.ui.ChatApplication;
import app.chat.ui.ChatDatabaseHelper;
import app.chat.ui.MqttConnectListener;

import java.nio.charset.StandardCharsets;

import net.idik.lib.cipher.so.CipherClient;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;

/**
 * Keeps the text chat's connection to the MQTT broker: subscribes to this user's own topic (its
 * uniqueId) and hands each message on to the screens: "new" (a searcher found me) as
 * CONNECTION_ESTABLISH, "ack" (the one I found answered) as CONNECTION_ACKNOWLEDGE, "ch" (a chat
 * message, stored here) as CONNECTION_CHAT_REFRESH.
 */
public class ChatMQTTService extends Service implements MqttCallback {
    /**
     * Static, so publish() and later service instances share the client; connect() creates it only
     * while it is null.
     */
    public static MqttAndroidClient mqttClient;
    public static String topic;
    public static int retryCount = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Connects only when there is no client or it is disconnected, so repeated starts don't
        // connect twice; START_STICKY has the system recreate the service after it is killed.
        if (mqttClient == null || !mqttClient.isConnected()) {
            connect();
        }
        return START_STICKY;
    }

    public void connect() {
        try {
            if (mqttClient == null) {
                topic = ChatApplication.uniqueId;
                // the broker's address, e.g. tcp://host:1883
                mqttClient = new MqttAndroidClient(getApplicationContext(), CipherClient.sm(), topic);
                mqttClient.setCallback(this);
            }
            // The client is reused on reconnect, and the result is reported to
            // MqttConnectListener; exceptions are printed and swallowed.
            mqttClient.connect(null, new MqttConnectListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void publish(String toId, String message, int qos, boolean retained) throws MqttException {
        // Requires connect() to have created the client; the text is sent as UTF-8 bytes to the
        // topic toId.
        mqttClient.publish(toId, message.getBytes(StandardCharsets.UTF_8), qos, retained);
    }

    public void handleConnectFailure() {
        retryCount++;
    }

    public void cancelReconnectAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // AlarmManager cancels the alarm whose PendingIntent matches this one: request code 0 and
        // an intent for this service.
        alarmManager.cancel(PendingIntent.getService(this, 0, new Intent(this, ChatMQTTService.class), 0));
    }

    @Override
    public void connectionLost(Throwable cause) {
        connect();
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        String payload = new String(message.getPayload(), StandardCharsets.UTF_8);
        try {
            JSONObject m = new JSONObject(payload);
            // A missing c field or malformed JSON ends in the catch, and the message is dropped;
            // unknown commands are ignored.
            String command = m.getString("c");
            if (command.equals("new")) {
                // setPackage keeps the broadcast inside this app, and the raw payload travels as
                // data.
                sendBroadcast(new Intent("CONNECTION_ESTABLISH").setPackage(getPackageName()).putExtra("data", payload));
            } else if (command.equals("ack")) {
                sendBroadcast(new Intent("CONNECTION_ACKNOWLEDGE").setPackage(getPackageName()).putExtra("data", payload));
            } else if (command.equals("ch")) {
                String uuid = m.getString("uuid");
                String text = m.getString("ms");
                // The time stored is the arrival time on this device in milliseconds.
                String time = String.valueOf(System.currentTimeMillis());
                ChatDatabaseHelper dbHelper = new ChatDatabaseHelper(this);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues last = new ContentValues();
                last.put("message", text);
                last.put("time", time);
                // only partners still in my chat list (not deleted or reported) reach me
                if (db.update("users", last, "fuuid = ?", new String[]{uuid}) > 0) {
                    ContentValues values = new ContentValues();
                    values.put("type", "0");
                    values.put("message", text);
                    values.put("time", time);
                    values.put("isread", 0);
                    // Each partner has a table named user plus the uuid, quoted with any double
                    // quote doubled, so uuid a"b becomes "usera""b"; isread 0 marks the message
                    // unread.
                    db.insert("\"" + ("user" + uuid).replace("\"", "\"\"") + "\"", null, values);
                    sendBroadcast(new Intent("CONNECTION_CHAT_REFRESH").setPackage(getPackageName())
                            .putExtra("uuid", uuid).putExtra("ms", text));
                }
                // Both are closed after every chat message and opened again for the next one.
                db.close();
                dbHelper.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
