// Stand-in for Firebase's component model (obfuscated name): a component of a type, made by a factory.
package d.e.d.g;

public class d_2<T> {
    public final Class<T> type;
    public final int kind;
    public final c_2 factory;

    public d_2(b_2<T> builder) {
        this.type = builder.type;
        this.kind = builder.d_4;
        this.factory = builder.factory;
    }

    public static <T> b_2<T> a(Class<T> type) {
        return new b_2<>(type);
    }

    public static class b_2<T> {
        public final Class<T> type;
        /** 1 for a member of a set of components. */
        public int d_4;
        public c_2 factory;

        public b_2(Class<T> type) {
            this.type = type;
        }

        public b_2<T> d(c_2 factory) {
            this.factory = factory;
            return this;
        }

        public d_2<T> c() {
            return new d_2<>(this);
        }
    }
}
