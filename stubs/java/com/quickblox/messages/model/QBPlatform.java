// Stand-in for the hosted SDK's device platform of a push subscription, written by its lower-case name.
package com.quickblox.messages.model;

public enum QBPlatform {
    ANDROID("android"), IOS("ios");

    public final String caption;

    QBPlatform(String caption) {
        this.caption = caption;
    }

    public static QBPlatform fromCaption(String caption) {
        for (QBPlatform value : values()) {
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
