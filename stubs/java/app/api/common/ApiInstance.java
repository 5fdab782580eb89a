// Stand-in for the play-services API instance of a client.
package app.api.common;

public final class ApiInstance<O> {
}
