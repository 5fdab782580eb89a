/*
 * Builds a POST to the events path that creates a push event from a QBEvent. The event is kept as
 * a field for the form parameters and is also set as the request body, while replies go to an
 * EventParser. addParameters writes each event property under an event[...] key through
 * putParameter. The message value depends on the push type: the GCM message for GCM, the APNS
 * message for APNS, and the encoded message otherwise.
 */
package app.push.subscription.request;

import com.quickblox.core.rest.RestRequest;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.model.QBPushType;

import core.base.HttpMethod;
import app.sdk.core.query.BaseRequest;
import app.sdk.push.parser.EventParser;

import java.util.Map;

public class EventRequest extends BaseRequest {

    public QBEvent event;

    public EventRequest(QBEvent event) {
        super();
        // The parser is given this request and is set before the event, so both are in place
        // before any parameters are built.
        parser = new EventParser(this);
        this.event = event;
        this.body = event;
    }

    @Override
    public String getPath() {
        return buildPath("events");
    }

    @Override
    public void setHttpMethod(RestRequest request) {
        request.setMethod(HttpMethod.POST);
    }

    @Override
    public void addParameters(RestRequest request) {
        Map<String, Object> parameters = request.getParameters();

        putParameter(
                parameters,
                "event[notification_type]",
                event.getNotificationType()
        );

        putParameter(
                parameters,
                "event[environment]",
                event.getEnvironment()
        );

        // This getter and the three tag getters below must return non-null collections, since
        // getItemsAsStringOrNull is called on each result directly.
        putParameter(
                parameters,
                "event[user][ids]",
                event.getUserIds().getItemsAsStringOrNull()
        );

        putParameter(
                parameters,
                "event[user][tags][all]",
                event.getUserTagsAll().getItemsAsStringOrNull()
        );

        putParameter(
                parameters,
                "event[user][tags][any]",
                event.getUserTagsAny().getItemsAsStringOrNull()
        );

        putParameter(
                parameters,
                "event[user][tags][exclude]",
                event.getUserTagsExclude().getItemsAsStringOrNull()
        );

        putParameter(
                parameters,
                "event[push_type]",
                event.getPushType()
        );

        String messageKey;

        // equals is called on the constant, so a null push type falls through to the encoded
        // message instead of throwing.
        if (QBPushType.GCM.equals(event.getPushType())) {
            messageKey = event.getGSMMessage();
        } else if (QBPushType.APNS.equals(event.getPushType())) {
            messageKey = event.getAPNSMessage();
        } else {
            messageKey = event.getMessageEncoded();
        }

        putParameter(
                parameters,
                "event[message]",
                messageKey
        );

        putParameter(
                parameters,
                "event[active]",
                event.isActive()
        );

        putParameter(
                parameters,
                "event[date]",
                event.getDate()
        );

        putParameter(
                parameters,
                "event[end_date]",
                event.getEndDate()
        );

        putParameter(
                parameters,
                "event[period]",
                event.getPeriod()
        );

        putParameter(
                parameters,
                "event[name]",
                event.getName()
        );

        putParameter(
                parameters,
                "event[event_type]",
                event.getType()
        );
    }
}
