// Stand-in for the hosted SDK's Gson reader of a subscription's notification channel, written as {"name": "..."}.
package app.sdk.push.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.quickblox.messages.model.QBNotificationChannel;

import java.lang.reflect.Type;

public class NotificationChannelJsonAdapter implements JsonDeserializer<QBNotificationChannel> {

    @Override
    public QBNotificationChannel deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        return QBNotificationChannel.fromCaption(json.getAsJsonObject().get("name").getAsString());
    }
}
