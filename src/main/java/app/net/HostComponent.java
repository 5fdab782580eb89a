package app.net;

/**
 * A component that hands its children a reference back to itself.
 */
public class HostComponent {
    public interface Child {
        /** Implemented by what a child calls back on its host through (ParentRef). */
        interface Callback {
        }
    }
}
