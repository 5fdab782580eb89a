// Stand-in for Firebase's platform info (obfuscated name): a library name and version.
package d.e.d.q;

public interface e_2 {
}
