package app.games;

import java.util.Iterator;

/**
 * Key view of a RegularImmutableMap. Membership goes through the map's hash lookup, and iteration
 * walks the key slice at offset 0.
 */
public final class MapKeySet extends ImmutableSetBase {

  public final transient RegularImmutableMap map;
  public final transient ArraySlice values;

  public MapKeySet(RegularImmutableMap map, ArraySlice arraySlice) {
    this.map = map;
    this.values = arraySlice;
  }

  public final boolean contains(Object object) {
    return this.map.get(object) != null;
  }

  @Override
  public final int copyIntoArray(Object[] objectArray) {
    return this.values.copyIntoArray(objectArray);
  }

  public final Iterator iterator() {
    return this.values.listIterator(0);
  }

  public final int size() {
    return this.map.size;
  }
}
