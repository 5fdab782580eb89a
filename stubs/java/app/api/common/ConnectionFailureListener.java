// Stand-in for the play-services connection failure listener type.
package app.api.common;

public interface ConnectionFailureListener {
}
