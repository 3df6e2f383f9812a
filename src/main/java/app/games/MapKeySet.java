/*
 * A key-set view of a RegularImmutableMap. Membership is a map lookup, while iteration and array
 * copying walk the map's even table positions through an ArraySlice. Size comes from the map.
 */
package app.games;

import java.util.Iterator;

public final class MapKeySet extends ImmutableSetBase {

  public final transient RegularImmutableMap map;
  public final transient ArraySlice keys;

  public MapKeySet(RegularImmutableMap map, ArraySlice keys) {
    this.map = map;
    this.keys = keys;
  }

  public final boolean contains(Object object) {
    // Values returned by the map's get are non-null when the key is present, so a null result
    // means absent. A null argument gives false.
    return this.map.get(object) != null;
  }

  @Override
  public final int copyIntoArray(Object[] objectArray) {
    return this.keys.copyIntoArray(objectArray);
  }

  public final Iterator iterator() {
    return this.keys.listIterator(0);
  }

  public final int size() {
    return this.map.size;
  }
}
