// Stand-in for Firebase's platform info (obfuscated name): a library name and version.
package d.e.d.q;

public class a_2 implements e_2 {
    public final String name;
    public final String version;

    public a_2(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
