/*
 * Read-only list iterator over a FixedList that records the size once and moves a cursor over
 * positions 0 to size. next reads at the cursor and then advances; previous steps back and then
 * reads, so the two return the same element when called one after the other. Every mutating method
 * throws UnsupportedOperationException.
 */
package app.games;

import androidx.fragment.app.ThrowHelper;

import java.util.Iterator;
import java.util.ListIterator;

public final class ListIteratorImpl
implements ListIterator,
Iterator {

    /**
     * Taken at construction, so later size changes of the list do not affect hasNext.
     */
    public final int size;

    public int cursor;

    public final FixedList list;

    /**
     * index may equal the size, which starts the iterator at the end; anything outside 0 to size
     * is rejected by checkPositionIndex.
     */
    public ListIteratorImpl(FixedList list, int index) {
        int listSize = list.size();
        GamesUtils.checkPositionIndex(index, listSize);
        this.size = listSize;
        this.cursor = index;
        this.list = list;
    }

    public final Object getElement(int n) {
        return this.list.get(n);
    }

    @Override
    public final void add(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final Object next() {
        // When exhausted, this defers to ThrowHelper.noSuchElement(); null is returned only if that
        // call returns.
        if (this.hasNext()) {
            int n = this.cursor;
            this.cursor = n + 1;
            return this.getElement(n);
        }
        ThrowHelper.noSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    /**
     * Example: with the cursor at 2, next returns element 2 and moves to 3; previous then moves
     * back to 2 and returns element 2 again.
     */
    @Override
    public final Object previous() {
        if (this.hasPrevious()) {
            int n;
            this.cursor = n = this.cursor - 1;
            return this.getElement(n);
        }
        ThrowHelper.noSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        // Gives -1 at the start position, matching hasPrevious being false.
        return this.cursor - 1;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object object) {
        throw new UnsupportedOperationException();
    }
}
