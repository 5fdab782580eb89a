// Stand-in for the play-services client settings.
package app.api.account;

public final class ClientConfig {
}
