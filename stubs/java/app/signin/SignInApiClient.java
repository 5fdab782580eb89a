// Stand-in for the play-services sign-in client.
package app.signin;

import app.api.common.ApiDefinition;

public interface SignInApiClient extends ApiDefinition.Client {
}
