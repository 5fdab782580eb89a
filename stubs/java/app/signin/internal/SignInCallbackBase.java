// Stand-in for the play-services sign-in callbacks base.
package app.signin.internal;

public abstract class SignInCallbackBase {
}
