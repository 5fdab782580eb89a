// Stand-in for the hosted SDK's push subscription: a device's token on a notification channel.
package com.quickblox.messages.model;

public class QBSubscription {
    public Integer id;
    public QBNotificationChannel notificationChannel;
    public QBPlatform platform;
    public String deviceUdid;
    public String registrationID;
    public QBEnvironment environment;

    public Integer getId() {
        return id;
    }

    public QBNotificationChannel getNotificationChannel() {
        return notificationChannel;
    }

    public String getDeviceUdid() {
        return deviceUdid;
    }

    public String getRegistrationID() {
        return registrationID;
    }

    public QBEnvironment getEnvironment() {
        return environment;
    }
}
