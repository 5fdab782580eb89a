/*
 * Contract for fetching and deleting a push token for a sender id, implemented by the Firebase and
 * GCM providers.
 */
package app.push.token;

public interface TokenProvider {

    String getToken(String sender);

    void deleteToken(String sender);
}
