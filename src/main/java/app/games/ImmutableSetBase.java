/*
 * Abstract read-only set base that adds a copy into a caller's array.
 */
package app.games;

import java.util.AbstractSet;

/** Base of the immutable sets: mutators throw. */
public abstract class ImmutableSetBase extends AbstractSet {

    /** Copies the elements to the start of array and returns how many were copied. */
    public int copyIntoArray(Object[] array) {
        int i = 0;
        // Elements are copied in iterator order, so array must have room for size elements.
        for (Object element : this) {
            array[i++] = element;
        }
        return i;
    }
}
