// Stand-in for Firebase's component model (obfuscated name): a factory that yields one fixed value.
package d.e.d.g;

public class c_2 {
    public final Object value;

    public c_2(Object value) {
        this.value = value;
    }
}
