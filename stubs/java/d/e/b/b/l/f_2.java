// Stand-in for the play-services task success listener (obfuscated name of the tree): a is onSuccess.
package d.e.b.b.l;

public interface f_2 {
    void a(Object result);
}
