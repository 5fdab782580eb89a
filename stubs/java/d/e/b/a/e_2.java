// Stand-in for a firebase component registrar type (obfuscated name of the tree).
package d.e.b.a;

public interface e_2 {
}
