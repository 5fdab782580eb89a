// Stand-in for the hosted SDK's parser of an event reply {"event": {...}}.
package app.sdk.push.parser;

import com.google.gson.JsonParser;
import com.quickblox.core.parser.QBJsonParser;
import com.quickblox.messages.model.QBEvent;

import app.sdk.core.query.BaseRequest;

public class EventParser extends QBJsonParser<QBEvent> {

    public EventParser(BaseRequest request) {
        super(request);
    }

    @Override
    public QBEvent parse(String json) {
        return gson().fromJson(JsonParser.parseString(json).getAsJsonObject().get("event"), QBEvent.class);
    }
}
