// Stand-in for the hosted SDK's push subscription's notification channel, written by its lower-case name.
package com.quickblox.messages.model;

public enum QBNotificationChannel {
    GCM("gcm"), APNS("apns"), EMAIL("email");

    public final String caption;

    QBNotificationChannel(String caption) {
        this.caption = caption;
    }

    public static QBNotificationChannel fromCaption(String caption) {
        for (QBNotificationChannel value : values()) {
            if (value.caption.equals(caption)) {
                return value;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return caption;
    }
}
