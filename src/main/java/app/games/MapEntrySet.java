/*
 * Presents a map's interleaved table as a set of immutable entries: keys sit at even slots and
 * each value at the odd slot after its key. Membership lookups go through the map.
 */
package app.games;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/** Entry view of a RegularImmutableMap over its interleaved key/value table. */
public final class MapEntrySet extends ImmutableSetBase {
    private final RegularImmutableMap map;
    private final Object[] table;
    private final int size;

    public MapEntrySet(RegularImmutableMap map, Object[] table, int size) {
        this.map = map;
        this.table = table;
        this.size = size;
    }

    @Override
    public boolean contains(Object object) {
        if (!(object instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) object;
        // An entry matches only if its key maps to an equal non-null value, so an entry with a
        // null value never matches.
        Object value = map.get(entry.getKey());
        return value != null && value.equals(entry.getValue());
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            private int index;

            @Override
            public boolean hasNext() {
                return index < size;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // Entry i reads table[2i] and table[2i+1]; with table [a, 1, b, 2] and size 2 the
                // entries are a=1 then b=2.
                int key = 2 * index++;
                return new AbstractMap.SimpleImmutableEntry(table[key], table[key + 1]);
            }
        };
    }

    @Override
    public int size() {
        return size;
    }
}
