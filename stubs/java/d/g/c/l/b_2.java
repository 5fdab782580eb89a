// Stand-in under the hosted SDK's obfuscated name: its list of values that requests send as one comma-joined string.
package d.g.c.l;

import java.util.ArrayList;
import java.util.Collection;

public class b_2<T> extends ArrayList<T> {

    public b_2() {
    }

    public b_2(Collection<? extends T> items) {
        super(items);
    }

    /** The items joined with commas. */
    public String a() {
        StringBuilder joined = new StringBuilder();
        for (T item : this) {
            joined.append(joined.length() == 0 ? "" : ",").append(item);
        }
        return joined.toString();
    }

    /** As {@link #a()}, or null for an empty list, so a request leaves the parameter out. */
    public String c() {
        return isEmpty() ? null : a();
    }
}
