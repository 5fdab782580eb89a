// Stand-in for the hosted SDK's user sign-in query: posts the login and password to the REST API's login and reads the user back.
package com.quickblox.users.query;

import com.quickblox.core.rest.RestRequest;
import com.quickblox.users.model.QBUser;

public class SignInRequest extends SignUpRequest {

    public SignInRequest(QBUser user) {
        super(user);
    }

    @Override
    public String getPath() {
        return buildPath("login");
    }

    @Override
    public void addParameters(RestRequest request) {
        putParameter(request.parameters, "login", user.getLogin());
        putParameter(request.parameters, "password", user.getPassword());
    }
}
