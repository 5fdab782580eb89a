// Stand-in for the hosted SDK's sign-in through an outside provider (obfuscated name): posts the provider's token to the REST API's login.
package d.g.a.b;

import com.quickblox.core.parser.QBJsonParser;
import com.quickblox.core.rest.RestRequest;

import app.sdk.core.query.BaseRequest;
import core.base.HttpMethod;

public class t extends BaseRequest<d_2> {
    public final String provider;
    public final String providerId;
    public final String token;

    public t(String provider, String providerId, String token) {
        this.provider = provider;
        this.providerId = providerId;
        this.token = token;
        QBJsonParser<d_2> sessionParser = new QBJsonParser<>(this);
        sessionParser.setDeserializer(d_2.class);
        parser = sessionParser;
    }

    @Override
    public String getPath() {
        return buildPath("login");
    }

    @Override
    public void setHttpMethod(RestRequest request) {
        request.setMethod(HttpMethod.POST);
    }

    @Override
    public void addParameters(RestRequest request) {
        putParameter(request.parameters, "provider", provider);
        putParameter(request.parameters, "keys[project_id]", providerId);
        putParameter(request.parameters, "keys[token]", token);
    }
}
