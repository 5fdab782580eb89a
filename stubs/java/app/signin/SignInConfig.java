// Stand-in for the play-services sign-in options.
package app.signin;

import app.api.common.ApiDefinition;

public final class SignInConfig implements ApiDefinition.Options {
}
