// Stand-in for the hosted SDK's push event: a message for the users that its ids and tags select.
package com.quickblox.messages.model;

import com.quickblox.core.helper.StringifyArrayList;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Unset id and tag lists stay empty, so a request leaves them out. */
public class QBEvent {
    public Integer id;
    public QBNotificationType notificationType;
    public QBEnvironment environment;
    public QBPushType pushType;
    public StringifyArrayList<Integer> userIds = new StringifyArrayList<>();
    public StringifyArrayList<String> userTagsAll = new StringifyArrayList<>();
    public StringifyArrayList<String> userTagsAny = new StringifyArrayList<>();
    public StringifyArrayList<String> userTagsExclude = new StringifyArrayList<>();
    public String message;
    public boolean active = true;
    public Long date;
    public Long endDate;
    public Integer period;
    public String name;
    public String type;

    public Integer getId() {
        return id;
    }

    public QBNotificationType getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(QBNotificationType notificationType) {
        this.notificationType = notificationType;
    }

    public QBEnvironment getEnvironment() {
        return environment;
    }

    public void setEnvironment(QBEnvironment environment) {
        this.environment = environment;
    }

    public QBPushType getPushType() {
        return pushType;
    }

    public StringifyArrayList<Integer> getUserIds() {
        return userIds;
    }

    public void setUserIds(StringifyArrayList<Integer> userIds) {
        this.userIds = userIds;
    }

    public StringifyArrayList<String> getUserTagsAll() {
        return userTagsAll;
    }

    public StringifyArrayList<String> getUserTagsAny() {
        return userTagsAny;
    }

    public StringifyArrayList<String> getUserTagsExclude() {
        return userTagsExclude;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** The message in base64, as a universal push carries it. */
    public String getMessageEncoded() {
        return message == null ? null : Base64.getEncoder().encodeToString(message.getBytes(StandardCharsets.UTF_8));
    }

    public String getGSMMessage() {
        return "data.message=" + getMessageEncoded();
    }

    public String getAPNSMessage() {
        return "payload=" + getMessageEncoded();
    }

    public boolean isActive() {
        return active;
    }

    public Long getDate() {
        return date;
    }

    public Long getEndDate() {
        return endDate;
    }

    public Integer getPeriod() {
        return period;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
