/*
 * Starts as a started-only Android service: start() packs the user and the caller's PendingIntent
 * into the start intent, onStartCommand keeps the PendingIntent and asks the ChatService singleton
 * to log in with a LoginCallback wrapping this service, and finishLogin later sends the outcome
 * back through that PendingIntent.
 */
package com.mivavan.chatwithstrangers.livevideochat.svcservices;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.quickblox.users.model.QBUser;

import app.login.LoginCallback;
import com.quickblox.videochat.webrtc.QBRTCClient;
import sdk.core.chat.ChatService;

/**
 * Logs the signed-up user into chat (LoginCallback then starts the ping alarm and the RTC client)
 * and hands the result to the screen's pending result, as result code 1002.
 */
public class MainService_VideoCall extends Service {
    public ChatService chatService;
    public QBRTCClient rtcClient;
    public PendingIntent pendingIntent;

    public static void start(Context context, QBUser user, PendingIntent pendingIntent) {
        Intent intent = new Intent(context, MainService_VideoCall.class);
        intent.putExtra("user", user);
        intent.putExtra("pending_intent", pendingIntent);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stored before login begins, because finishLogin reads this field to reply.
        pendingIntent = intent.getParcelableExtra("pending_intent");
        chatService = ChatService.getInstance();
        chatService.login((QBUser) intent.getSerializableExtra("user"), new LoginCallback(this));
        // START_NOT_STICKY keeps the system from re-running onStartCommand with a null intent
        // after the process is killed.
        return START_NOT_STICKY;
    }

    public void finishLogin(boolean success, String errorMessage) {
        Intent result = new Intent();
        result.putExtra("login_result", success);
        result.putExtra("login_error_message", errorMessage);
        try {
            // If the caller's PendingIntent was cancelled, the exception is only printed and no
            // result reaches the caller.
            pendingIntent.send(this, 1002, result);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered, so the service can only be started.
        return null;
    }
}
