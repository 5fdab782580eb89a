// Stand-in for the hosted SDK's query of users by their ids.
package app.sdk.core.query;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.core.parser.QBJsonParser;
import com.quickblox.core.rest.RestRequest;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collection;

public class UsersByIdsRequest extends BaseListRequest<QBUser> {
    public final StringifyArrayList<Integer> ids;

    public UsersByIdsRequest(Collection<Integer> ids) {
        this.ids = new StringifyArrayList<>(ids);
        parser = new QBJsonParser<ArrayList<QBUser>>(this) {
            @Override
            public ArrayList<QBUser> parse(String json) {
                ArrayList<QBUser> users = new ArrayList<>();
                for (JsonElement item : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("items")) {
                    users.add(gson().fromJson(item.getAsJsonObject().get("user"), QBUser.class));
                }
                return users;
            }
        };
    }

    @Override
    public String getPath() {
        return buildPath("users");
    }

    @Override
    public void addParameters(RestRequest request) {
        putParameter(request.parameters, "filter[ids]", ids.getItemsAsStringOrNull());
    }
}
