/*
 * Tests views over a shared Object array. backed exposes array[2..6) as a, b, c, d; ArraySlice
 * reads every second slot; sublists rebase on the top list and share its array; list iterators
 * move both ways and reject set. Every bounds failure must carry an exact message.
 */
package app.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import org.junit.Test;

public class FixedListTest {
    private final Object[] array = {"x", "y", "a", "b", "c", "d", "z"};

    /** A list backed by array[2..6). */
    private final FixedList backed = new FixedList() {
        @Override
        public Object[] backingArray() {
            return array;
        }

        @Override
        public int startOffset() {
            return 2;
        }

        @Override
        public int endOffset() {
            return 6;
        }

        @Override
        public Object get(int index) {
            GamesUtils.checkElementIndex(index, 4);
            return array[2 + index];
        }

        @Override
        public int size() {
            return 4;
        }
    };

    /**
     * Runs call, expects an IndexOutOfBoundsException and returns its message.
     */
    private static String message(Runnable call) {
        return assertThrows(IndexOutOfBoundsException.class, call::run).getMessage();
    }

    @Test
    public void arraySliceReadsEverySecondSlot() {
        Object[] table = {"k0", "v0", "k1", "v1", "k2", "v2"};
        // Reads slot 1 plus 2 times the index, so indexes 0, 1 and 2 read table[1], table[3] and
        // table[5].
        ArraySlice values = new ArraySlice(table, 1, 3);
        assertEquals(List.of("v0", "v1", "v2"), List.copyOf(values));
        // From offset 0, index 2 reads table[4], which is "k2".
        assertEquals("k2", new ArraySlice(table, 0, 3).get(2));
        assertEquals("index (3) must be less than size (3)", message(() -> values.get(3)));
        assertEquals("index (-1) must not be negative", message(() -> values.get(-1)));
    }

    @Test
    public void subListsShareTheArrayAndRebaseOnTheParent() {
        SubList sub = (SubList) backed.subList(1, 4);
        assertEquals(List.of("b", "c", "d"), sub);
        // The offsets add the parent's start of 2: 2 + 1 = 3 and 2 + 4 = 6.
        assertEquals(3, sub.startOffset());
        assertEquals(6, sub.endOffset());
        assertSame(array, sub.backingArray());

        SubList nested = (SubList) sub.subList(1, 2);
        // A sublist of a sublist points at backed, not at sub, with offset 1 + 1 = 2.
        assertSame(backed, nested.parent);
        assertEquals(2, nested.offset);
        assertEquals(List.of("c"), nested);
        Object[] copy = new Object[3];
        // copyIntoArray returns the number of elements copied, here 3.
        assertEquals(3, sub.copyIntoArray(copy));
        assertEquals(List.of("b", "c", "d"), List.of(copy));

        assertEquals("index (1) must be less than size (1)", message(() -> nested.get(1)));
        // Each of these calls breaks a different bound: end before start, end past size, negative
        // start, and start past size.
        assertEquals("end index (1) must not be less than start index (2)", message(() -> backed.subList(2, 1)));
        assertEquals("end index (5) must not be greater than size (4)", message(() -> backed.subList(0, 5)));
        assertEquals("start index (-1) must not be negative", message(() -> backed.subList(-1, 2)));
        assertEquals("start index (5) must not be greater than size (4)", message(() -> backed.subList(5, 6)));
    }

    @Test
    public void iteratorMovesBothWaysWithinBounds() {
        // The iterator starts before index 3, so next returns "d", the last element.
        ListIterator iterator = backed.listIterator(3);
        assertEquals("d", iterator.next());
        assertFalse(iterator.hasNext());
        assertThrows(NoSuchElementException.class, iterator::next);
        assertEquals("d", iterator.previous());
        // After previous, the cursor is back before index 3.
        assertEquals(3, iterator.nextIndex());
        iterator = backed.listIterator(0);
        assertFalse(iterator.hasPrevious());
        assertEquals(-1, iterator.previousIndex());
        assertThrows(NoSuchElementException.class, iterator::previous);
        assertTrue(iterator.hasNext());
        assertThrows(UnsupportedOperationException.class, () -> backed.listIterator(0).set("q"));
        // A starting position may equal the size 4 but not exceed it.
        assertEquals("index (5) must not be greater than size (4)", message(() -> backed.listIterator(5)));
    }
}
