// Stand-in for the play-services connection callbacks type.
package app.api.common;

public interface ConnectionCallbacks {
}
