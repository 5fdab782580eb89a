// Stand-in for the hosted video SDK's call callback types (obfuscated name); the app's listeners of these kinds override none of their calls.
package d.g.f.a;

public class e_2 {

    /** Signalling callbacks. */
    public interface e_3 {
    }

    /** Session state callbacks. */
    public interface d_2 {
    }
}
