/*
 * Creates a subscription with a POST to subscriptions and sends the subscription as the body. It
 * inherits the list parser, so the reply is read as a list of subscriptions. addParameters always
 * sends the notification channel. Only when a registration id is present does it add the push
 * token, the device udid, the fixed platform "android" and the environment.
 */
package app.push.subscription.request;

import com.quickblox.core.rest.RestRequest;
import com.quickblox.messages.model.QBSubscription;

import core.base.HttpMethod;

import java.util.Map;

public class SubscriptionRequest extends SubscriptionListRequest {

    public QBSubscription subscription;

    public SubscriptionRequest(QBSubscription subscription) {
        super();
        this.subscription = subscription;
        this.body = subscription;
    }

    @Override
    public String getPath() {
        return buildPath("subscriptions");
    }

    @Override
    public void setHttpMethod(RestRequest request) {
        request.setMethod(HttpMethod.POST);
    }

    @Override
    public void addParameters(RestRequest request) {
        Map<String, Object> parameters = request.getParameters();

        // getNotificationChannel must return non-null, since toString is called on its result.
        putParameter(
                parameters,
                "notification_channels",
                (subscription != null) ? subscription.getNotificationChannel().toString() : ""
        );

        // Without a registration id, only the channel parameter is sent.
        if (subscription.getRegistrationID() != null) {
            putParameter(
                    parameters,
                    "push_token[client_identification_sequence]",
                    subscription.getRegistrationID()
            );

            putParameter(
                    parameters,
                    "device[udid]",
                    subscription.getDeviceUdid()
            );

            putParameter(
                    parameters,
                    "device[platform]",
                    "android"
            );

            // getEnvironment must return non-null here, since its toString is called.
            putParameter(
                    parameters,
                    "push_token[environment]",
                    subscription.getEnvironment().toString()
            );
        }
    }
}
