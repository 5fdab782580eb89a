// Stand-in for the hosted SDK's query of users by their ids.
package app.sdk.core.query;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.quickblox.core.parser.QBJsonParser;
import com.quickblox.core.rest.RestRequest;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collection;

import d.g.c.l.b_2;

public class UsersByIdsRequest extends BaseListRequest<QBUser> {
    public final b_2<Integer> ids;

    public UsersByIdsRequest(Collection<Integer> ids) {
        this.ids = new b_2<>(ids);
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
        putParameter(request.parameters, "filter[ids]", ids.c());
    }
}
