// Stand-in for the hosted SDK's list of values that requests send as one comma-joined string.
package com.quickblox.core.helper;

import java.util.ArrayList;
import java.util.Collection;

public class StringifyArrayList<T> extends ArrayList<T> {

    public StringifyArrayList() {
    }

    public StringifyArrayList(Collection<? extends T> items) {
        super(items);
    }

    /** The items joined with commas. */
    public String getItemsAsString() {
        StringBuilder joined = new StringBuilder();
        for (T item : this) {
            joined.append(joined.length() == 0 ? "" : ",").append(item);
        }
        return joined.toString();
    }

    /** As {@link #getItemsAsString()}, or null for an empty list, so a request leaves the parameter out. */
    public String getItemsAsStringOrNull() {
        return isEmpty() ? null : getItemsAsString();
    }
}
