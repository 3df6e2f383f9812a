/*
 * A read-only list view over every second element of an Object array, starting at offset. With
 * offset 0 it yields the even positions and with offset 1 the odd ones.
 */
package app.games;

import java.util.Objects;

public final class ArraySlice extends FixedList {

  public final transient Object[] array;
  public final transient int offset;
  public final transient int length;

  public ArraySlice(Object[] objectArray, int offset, int length) {
    this.array = objectArray;
    this.offset = offset;
    this.length = length;
  }

  public final Object get(int index) {
    GamesUtils.checkElementIndex(index, this.length);
    // Element index maps to array[2 * index + offset]. For example, index 2 with offset 1 reads
    // array[5]. A null slot throws instead of being returned.
    return Objects.requireNonNull(array[index + index + offset]);
  }

  public final int size() {
    return this.length;
  }
}
