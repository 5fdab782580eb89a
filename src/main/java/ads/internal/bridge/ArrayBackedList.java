/*
 * Implements an ImmutableList over a plain Object array, using only the first size slots. It
 * reports itself as a full view of the array that starts at index 0.
 */
package ads.internal.bridge;

import com.google.common.base.Preconditions;

public final class ArrayBackedList<E>
extends ImmutableList<E> {
    public static final ImmutableList<Object> EMPTY;
    public final transient Object[] elements;
    public final transient int size;

    static {
        EMPTY = new ArrayBackedList<Object>(new Object[0], 0);
    }

    /**
     * The size may be smaller than elements.length; slots past size are never read.
     */
    public ArrayBackedList(Object[] elements, int size) {
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final int copyIntoArray(Object[] target, int offset) {
        // Returns the next free offset in target. For example, size 3 and offset 2 copy into
        // target[2..4] and return 5.
        System.arraycopy(this.elements, 0, target, offset, this.size);
        return this.size + offset;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final E get(int index) {
        // Indexes at or past size throw IndexOutOfBoundsException even when the array is longer.
        Preconditions.checkElementIndex(index, this.size);
        return (E)this.elements[index];
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final int internalArrayEnd() {
        return this.size;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
