// Stand-in for the play-services API call base: its call type.
package app.api.manager;

public abstract class ApiCall {
    public final int type;

    public ApiCall(int type) {
        this.type = type;
    }
}
