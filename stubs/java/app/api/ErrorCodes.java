// Stand-in for the play-services availability codes.
package app.api;

public class ErrorCodes {
    public static final int SUCCESS = 0;
}
