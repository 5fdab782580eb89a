// Stand-in for the hosted SDK's push service type of an event.
package com.quickblox.messages.model;

public enum QBPushType {
    GCM,
    APNS
}
