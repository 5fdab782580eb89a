// Stand-in for the ad SDK's immutable list base; its array-backed form is ArrayBackedList.
package ads.internal.bridge;

import java.util.AbstractList;
import java.util.Collection;

public abstract class ImmutableList<E> extends AbstractList<E> {
    public abstract int copyIntoArray(Object[] target, int offset);

    public abstract Object[] internalArray();

    public abstract int internalArrayStart();

    public abstract int internalArrayEnd();

    public abstract boolean isPartialView();

    /**
     * Accepts null elements, unlike Guava's ImmutableList.copyOf, which throws
     * NullPointerException on any null.
     */
    @SuppressWarnings("unchecked")
    public static <E> ImmutableList<E> copyOf(Collection<? extends E> elements) {
        Object[] array = elements.toArray();
        return array.length == 0 ? (ImmutableList<E>) ArrayBackedList.EMPTY : new ArrayBackedList<E>(array, array.length);
    }
}
