/*
 * Lists subscriptions from the subscriptions path; no HTTP method is set here, so the base class
 * default applies. Replies are parsed as a JSON array of QBSubscriptionWrap items by a direct list
 * parser. The parser is configured with adapters for platform and notification channel values.
 * SubscriptionRequest inherits this parser setup.
 */
package app.push.subscription.request;

import com.google.gson.reflect.TypeToken;
import com.quickblox.core.parser.QBDirectListParser;
import com.quickblox.core.parser.QBJsonParser;
import com.quickblox.messages.model.QBNotificationChannel;
import com.quickblox.messages.model.QBPlatform;
import com.quickblox.messages.model.QBSubscription;
import com.quickblox.messages.model.QBSubscriptionWrap;

import app.sdk.core.query.BaseListRequest;
import app.sdk.push.json.NotificationChannelJsonAdapter;
import app.sdk.push.json.PlatformJsonAdapter;

import java.util.ArrayList;

public class SubscriptionListRequest extends BaseListRequest<QBSubscription> {

    public SubscriptionListRequest() {
        super();

        QBJsonParser parser;
        // A local of the base parser type is configured fully and only then assigned to the
        // inherited parser field.
        parser = new QBDirectListParser<>(this);

        // These adapters control how QBPlatform and QBNotificationChannel values in the JSON are
        // mapped to model objects.
        parser.putJsonTypeAdapter(QBPlatform.class, new PlatformJsonAdapter());
        parser.putJsonTypeAdapter(QBNotificationChannel.class, new NotificationChannelJsonAdapter());
        // The anonymous subclass captures the generic list type used for deserialization
        parser.setDeserializer(new TypeToken<ArrayList<QBSubscriptionWrap>>(){}.getType());
        this.parser = parser;
    }

    @Override
    public String getPath() {
        return buildPath("subscriptions");
    }
}
