// Stand-in for an unserved library's rotation holder (obfuscated name): start and end angles and a direction.
package d.f.a;

public class a_2 {
    public static class a_3 {
        public float a;
        public float b;
        public int d;
    }
}
