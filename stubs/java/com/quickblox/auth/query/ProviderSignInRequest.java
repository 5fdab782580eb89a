// Stand-in for the hosted SDK's sign-in through an outside provider: posts the provider's token to the REST API's login.
package com.quickblox.auth.query;

import com.quickblox.auth.session.QBSession;
import com.quickblox.core.parser.QBJsonParser;
import com.quickblox.core.rest.RestRequest;

import app.sdk.core.query.BaseRequest;
import core.base.HttpMethod;

public class ProviderSignInRequest extends BaseRequest<QBSession> {
    public final String provider;
    public final String providerId;
    public final String token;

    public ProviderSignInRequest(String provider, String providerId, String token) {
        this.provider = provider;
        this.providerId = providerId;
        this.token = token;
        QBJsonParser<QBSession> sessionParser = new QBJsonParser<>(this);
        sessionParser.setDeserializer(QBSession.class);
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
