// Stand-in for the hosted SDK's user sign-in query (obfuscated name): posts the login and password to the REST API's login and reads the user back.
package d.g.a.b;

import com.quickblox.core.rest.RestRequest;
import com.quickblox.users.model.QBUser;

public class w extends u {

    public w(QBUser user) {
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
