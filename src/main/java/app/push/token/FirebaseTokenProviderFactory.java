/*
 * Returns a new FirebaseTokenProvider on each call, each one bound to the default Firebase
 * instance id.
 */
package app.push.token;

public class FirebaseTokenProviderFactory implements TokenProviderFactory {

    @Override
    public TokenProvider create() {
        return new FirebaseTokenProvider();
    }
}
