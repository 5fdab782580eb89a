// Stand-in for the play-services listener registration key.
package app.api.manager;

public final class RegistrationKey<L> {
}
