// Stand-in for the hosted SDK's user delete query: deletes the user, and with it its chat account, from the REST API.
package com.quickblox.users.query;

import com.quickblox.core.rest.RestRequest;
import com.quickblox.users.model.QBUser;

import app.sdk.core.query.BaseRequest;
import core.base.HttpMethod;

public class DeleteUserRequest extends BaseRequest<Void> {
    public final QBUser user;

    public DeleteUserRequest(QBUser user) {
        this.user = user;
    }

    @Override
    public String getPath() {
        return buildPath("users", user.getId());
    }

    @Override
    public void setHttpMethod(RestRequest request) {
        request.setMethod(HttpMethod.DELETE);
    }
}
