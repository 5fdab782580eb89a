// Stand-in for the hosted SDK's Gson reader of a subscription's device platform, written as {"name": "..."}.
package app.sdk.push.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.quickblox.messages.model.QBPlatform;

import java.lang.reflect.Type;

public class PlatformJsonAdapter implements JsonDeserializer<QBPlatform> {

    @Override
    public QBPlatform deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        return QBPlatform.fromCaption(json.getAsJsonObject().get("name").getAsString());
    }
}
