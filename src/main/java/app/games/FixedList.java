/*
 * Abstract read-only list base. subList and listIterator hand back view types, and copyIntoArray
 * copies in one step when a subclass exposes a range of a backing array.
 */
package app.games;

import java.util.AbstractList;
import java.util.ListIterator;

/**
 * Base of the immutable lists. Mutators throw; a list may be backed by a range of one array,
 * which copyIntoArray then copies at once.
 */
public abstract class FixedList extends AbstractList {

    /** The array holding this list's elements from startOffset to endOffset, or null. */
    public Object[] backingArray() {
        return null;
    }

    /**
     * Read only when backingArray is non-null, so a subclass that returns an array must override
     * this.
     */
    public int startOffset() {
        throw new UnsupportedOperationException();
    }

    public int endOffset() {
        throw new UnsupportedOperationException();
    }

    /** Copies the elements to the start of array and returns how many were copied. */
    public int copyIntoArray(Object[] array) {
        Object[] backing = backingArray();
        int size = size();
        if (backing != null) {
            // The target must hold at least size elements; start 3 and size 4 copy backing[3..6]
            // into array[0..3].
            System.arraycopy(backing, startOffset(), array, 0, size);
            return size;
        }
        // Used for lists with no backing array: one get per index.
        for (int i = 0; i < size; i++) {
            array[i] = get(i);
        }
        return size;
    }

    @Override
    public FixedList subList(int from, int to) {
        GamesUtils.checkPositionIndexes(from, to, size());
        return new SubList(this, from, to - from);
    }

    @Override
    public ListIterator listIterator(int index) {
        return new ListIteratorImpl(this, index);
    }
}
