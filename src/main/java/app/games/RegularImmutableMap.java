/*
 * An immutable map that stores keys and values interleaved in one array: the key sits at 2k and
 * its value at 2k+1. An optional index table of byte, short or int slots gives open-addressed
 * lookup into that array. A single entry is matched directly and needs no index table. Key, value
 * and entry views are built fresh over the same array on each call. Every mutator throws
 * UnsupportedOperationException.
 */
package app.games;

import app.core.FailureReporter;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import text.TextUtil;

public final class RegularImmutableMap implements Map, Serializable {

  /**
   * Has size 0 and no index table, so get returns null for any key.
   */
  public static final RegularImmutableMap EMPTY = new RegularImmutableMap(new Object[0], 0, null);
  /**
   * Each occupied slot holds the array position of a key. Empty slots are 255 in a byte table,
   * 65535 in a short table and -1 in an int table.
   */
  public final transient Object hashTable;
  /**
   * Interleaved keys and values. The first 2 * size positions are in use.
   */
  public final transient Object[] table;
  public final transient int size;

  public RegularImmutableMap(Object[] table, int size, Object hashTable) {
    this.hashTable = hashTable;
    this.table = table;
    this.size = size;
  }

  public final void clear() {
    throw new UnsupportedOperationException();
  }

  public final boolean containsKey(Object object) {
    return get(object) != null;
  }

  public final boolean containsValue(Object object) {
    // Offset 1 selects the values at positions 1, 3, 5 and so on.
    ArraySlice arraySlice = new ArraySlice(table, 1, size);
    return arraySlice.contains(object);
  }

  public final Set entrySet() {
    return new MapEntrySet(this, table, size);
  }

  public final boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof Map)) {
      return false;
    }
    Map map = (Map) object;
    Set entrySet = this.entrySet();
    // Compares entry sets, so any Map holding the same mappings is equal regardless of its
    // implementation.
    return entrySet.equals(map.entrySet());
  }

  public final Object get(Object object) {
    Object entry = null;
    // A null key is answered with null rather than an exception.
    if (object == null) {
      return null;
    }
    Object key;
    int size = this.size;
    Object hashTable = this.hashTable;
    Object[] table = this.table;
    // With exactly one entry there is no probing. The stored key's equals is asked directly.
    if (size == 1) {
      key = table[0];
      Objects.requireNonNull(key);
      if (key.equals(object)) {
        entry = table[1];
        Objects.requireNonNull(entry);
      }
    } else {
      // With size other than 1 and no index table nothing is found. The empty map takes this path.
      if (hashTable != null) {
        if (hashTable instanceof byte[]) {

          byte[] byteTable = (byte[]) hashTable;

          int length = byteTable.length;
          // Masking with length - 1 covers every slot only when the length is a power of two.
          int mask = length - 1;

          int hash = object.hashCode();
          hash = GamesUtils.hashInt(hash);
          int index = hash;

          while (true) {

            index &= mask;

            int i = byteTable[index];
            // Bytes are signed, so the mask lifts them to 0..255. For example, byte -2 becomes
            // 254, and byte -1 becomes the empty marker 255.
            i = i & 0xff;

            if (i == 255)
              break;

            if (object.equals(table[i])) {
              // Flipping the low bit moves from the even key position to its value. For example,
              // key at 4 gives value at 5.
              entry = table[i ^ 1];
              break;
            }
            // Linear probing: the next pass masks the index again, so with length 8 slot 7 wraps
            // to 0. The loop stops only at a match or an empty slot, so the table must keep at
            // least one empty slot.
            index++;
          }
        } else if (hashTable instanceof short[]) {

          short[] shortTable = (short[]) hashTable;

          int length = shortTable.length;
          int mask = length - 1;

          int hash = object.hashCode();
          hash = GamesUtils.hashInt(hash);
          int index = hash;

          while (true) {

            index &= mask;

            int i = shortTable[index];
            // The char cast reads the short as unsigned, 0..65535. Short -1 becomes the empty
            // marker 65535.
            i = (char) i;

            if (i == 65535) {
              break;
            }
            key = table[i];
            if (object.equals(key)) {
              entry = table[i ^ 1];
              break;
            }
            index++;
          }
        } else {
          int[] intTable = (int[]) hashTable;

          int length = intTable.length;
          int mask = length - 1;

          int hash = object.hashCode();
          hash = GamesUtils.hashInt(hash);
          int index = hash;

          while (true) {

            index &= mask;

            // Int slots are used as stored, with -1 marking empty.
            int i = intTable[index];

            if (i == -1) {
              break;
            }
            key = table[i];
            if (object.equals(key)) {
              entry = table[i ^ 1];
              break;
            }
            index++;
          }
        }
      }
    }

    return entry;
  }

  public final Object getOrDefault(Object object, Object defaultValue) {
    Object binding = get(object);
    // A null binding can only mean the key is absent, because stored values are non-null.
    if (binding != null) {
      return binding;
    } else {
      return defaultValue;
    }

  }

  public final int hashCode() {
    MapEntrySet entrySet = new MapEntrySet(this, table, size);
    Iterator iterator = entrySet.iterator();

    int sum;

    // Sums entry hashes, so the result does not depend on iteration order, as Map.hashCode
    // requires.
    for (sum = 0; iterator.hasNext(); ) {
      Object entry = iterator.next();
      sum += entry != null ? entry.hashCode() : 0;
    }

    return sum;
  }

  public final boolean isEmpty() {
    return this.size() == 0;
  }

  public final Set keySet() {
    ArraySlice arraySlice = new ArraySlice(table, 0, size);
    return new MapKeySet(this, arraySlice);
  }

  public final Object put(Object object, Object object2) {
    throw new UnsupportedOperationException();
  }

  public final void putAll(Map map) {
    throw new UnsupportedOperationException();
  }

  public final Object remove(Object object) {
    throw new UnsupportedOperationException();
  }

  public final int size() {
    return this.size;
  }

  public final String toString() {
    int size = this.size();
    if (size >= 0) {
      // Reserves 8 characters per entry, computed in long and capped at 2^30 so it cannot
      // overflow. For example, 3 entries reserve 24.
      int capacity = (int) Math.min((long) size * 8L, 1073741824L);
      StringBuilder sb = new StringBuilder(capacity);
      sb.append('{');
      Set entrySet = this.entrySet();
      boolean first = true;
      for (Iterator iterator = entrySet.iterator(); iterator.hasNext(); ) {
        Map.Entry entry = (Map.Entry) iterator.next();
        if (!first) {
          sb.append(", ");
        }
        sb.append(entry.getKey());
        sb.append('=');
        sb.append(entry.getValue());
        first = false;
      }
      sb.append('}');
      return sb.toString();
    } else {
      // 33 is the length of the "size cannot be negative but was: " prefix. The digits of size are
      // added to it.
      int capacity = String.valueOf(size).length() + 33;
      String sizeText = TextUtil.appendNumber(size, "size cannot be negative but was: ", new StringBuilder(capacity));
      FailureReporter.error(sizeText);
    }
    // Reached only when size is negative, and only if FailureReporter.error returns.
    return null;
  }

  public final Collection values() {
    // Values view over the odd positions, offset 1.
    return new ArraySlice(table, 1, size);
  }
}
