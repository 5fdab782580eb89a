/*
 * Sends a DELETE for one subscription to subscriptions/<id>, where the id comes from the stored
 * QBSubscription; the request is typed with Void as its result.
 */
package app.push.subscription.request;

import com.quickblox.core.rest.RestRequest;
import com.quickblox.messages.model.QBSubscription;

import core.base.HttpMethod;
import app.sdk.core.query.BaseRequest;

public class SubscriptionDeleteRequest extends BaseRequest<Void> {

    public QBSubscription subscription;

    public SubscriptionDeleteRequest(QBSubscription subscription) {
        super();
        this.subscription = subscription;
    }

    @Override
    public String getPath() {
        // The subscription must be non-null by the time the path is built, since its id is read
        // here.
        return buildPath("subscriptions", subscription.getId());
    }

    @Override
    public void setHttpMethod(RestRequest request) {
        request.setMethod(HttpMethod.DELETE);
    }
}
