// Stand-in for the hosted SDK's user sign-up query: posts the user to the REST API's users and reads the stored user back.
package com.quickblox.users.query;

import com.google.gson.JsonParser;
import com.quickblox.core.parser.QBJsonParser;
import com.quickblox.core.rest.RestRequest;
import com.quickblox.users.model.QBUser;

import app.sdk.core.query.BaseRequest;
import core.base.HttpMethod;

public class SignUpRequest extends BaseRequest<QBUser> {
    public final QBUser user;

    public SignUpRequest(QBUser user) {
        this.user = user;
        parser = new QBJsonParser<QBUser>(this) {
            @Override
            public QBUser parse(String json) {
                return gson().fromJson(JsonParser.parseString(json).getAsJsonObject().get("user"), QBUser.class);
            }
        };
    }

    @Override
    public String getPath() {
        return buildPath("users");
    }

    @Override
    public void setHttpMethod(RestRequest request) {
        request.setMethod(HttpMethod.POST);
    }

    @Override
    public void addParameters(RestRequest request) {
        putParameter(request.parameters, "user[login]", user.getLogin());
        putParameter(request.parameters, "user[password]", user.getPassword());
        putParameter(request.parameters, "user[full_name]", user.getFullName());
        putParameter(request.parameters, "user[tag_list]", user.getTags() == null ? null : user.getTags().getItemsAsString());
    }
}
