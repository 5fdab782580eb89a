/*
 * Completes the chat login for the video-call service. On success it sets up the repeating ping
 * alarm, the WebRTC client and the call listeners, then reports success. On error it reports
 * failure with a message. Each of the two paths calls service.finishLogin once, so the service
 * learns the outcome from whichever callback runs.
 */
package app.login;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;

import com.mivavan.chatwithstrangers.livevideochat.svcservices.MainService_VideoCall;

import app.net.PingAlarmManager;
import app.helper.AppUtils;
import app.livechat.video.core.util.CallManager;
import core.base.ResultCallback;
import core.exception.ErrorResponseException;
import com.quickblox.videochat.webrtc.QBRTCClient;
import com.quickblox.videochat.webrtc.QBRTCConfig;

public class LoginCallback implements ResultCallback {

    public final MainService_VideoCall service;

    public LoginCallback(MainService_VideoCall service) {
        this.service = service;
    }

    @Override
    public void onSuccess(Object result, Bundle bundle) {
        // schedule the repeating chat ping alarm
        PingAlarmManager.appContext = service;
        // The receiver is registered before the alarm is set, so the first broadcast, about one
        // interval later, already has a receiver. The same action string is used for the
        // PendingIntent below.
        service.registerReceiver(PingAlarmManager.pingReceiver, new IntentFilter("com.quickblox.chat.ping.ACTION"));
        PingAlarmManager.alarmManager = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
        PingAlarmManager.pingIntent = PendingIntent.getBroadcast(service, 0, new Intent("com.quickblox.chat.ping.ACTION"), 0);
        // The first trigger comes one ping interval (60 s) after now, and later triggers come
        // every 60 s, waking the device. Because the alarm is inexact, the system may batch or
        // shift these times.
        PingAlarmManager.alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + PingAlarmManager.pingIntervalMillis,
                PingAlarmManager.pingIntervalMillis, PingAlarmManager.pingIntent);
        // The class lock makes the check and the creation one step, so two logins racing here
        // still create only one instance.
        synchronized (PingAlarmManager.class) {
            if (PingAlarmManager.instance == null) {
                PingAlarmManager.instance = new PingAlarmManager();
            }
        }
        // Ping errors seen by PingAlarmManager's receiver are passed to this listener.
        PingAlarmManager.pingFailedListener = new EmptyPingListener(service);
        service.rtcClient = QBRTCClient.getInstance(service.getApplicationContext());
        service.chatService.getChatManager().dialogCreatedListeners.add(new SignalingDialogListener(service));
        QBRTCConfig.debugEnabled = true;
        AppUtils.loadTimeIntervalSettings(service);
        // Session callbacks are attached before prepareToProcessCalls, so calls handled once
        // processing starts reach CallManager.
        service.rtcClient.addSessionCallbacksListener(CallManager.getInstance(service));
        service.rtcClient.prepareToProcessCalls();
        service.finishLogin(true,null);
    }

    @Override
    public void onError(ErrorResponseException e) {
        // Falls back to a fixed text when the exception has no message, so finishLogin always
        // receives a non-null reason on failure.
        service.finishLogin(false,e.getMessage() != null ? e.getMessage() : "Login error");
    }
}
