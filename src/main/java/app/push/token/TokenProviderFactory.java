/*
 * Creates TokenProvider instances; the Firebase and GCM factories each return a new provider on
 * every call.
 */
package app.push.token;

public interface TokenProviderFactory {

    TokenProvider create();
}
