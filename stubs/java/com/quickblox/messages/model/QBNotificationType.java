// Stand-in for the hosted SDK's event notification type.
package com.quickblox.messages.model;

public enum QBNotificationType {
    PUSH,
    EMAIL
}
