/*
 * Tests a read-only map whose entries sit in one flat array of alternating keys and values, with a
 * separate hash index that gives the map each key's position. index builds that index the way the
 * map expects it, as byte, short or int slots, so the tests can show that lookups work through all
 * three widths. The remaining tests check the key, value and entry views, the equals, hashCode and
 * toString rules of java.util.Map, and that every mutator throws.
 */
package app.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class RegularImmutableMapTest {
    // "Aa" and "BB" share a hash code, so their lookups must probe past each other.
    private static final Object[] TABLE = {"Aa", 1, "BB", 2, "c", 3, "d", 4};

    /** The index the map expects: each key's position at its smeared hash, probing linearly. */
    private static Object index(String type, int length) {
        // -1 marks an empty slot. Real entries are the key positions 0, 2, 4 and 6, so they never
        // collide with that marker.
        int[] slots = new int[length];
        Arrays.fill(slots, -1);
        for (int key = 0; key < TABLE.length; key += 2) {
            // length must be a power of two, here 8, so masking with length - 1 takes the smeared
            // hash modulo the table size.
            int slot = GamesUtils.hashInt(TABLE[key].hashCode()) & (length - 1);
            // Linear probing steps to the next slot and wraps around with the same mask. Because
            // "Aa" and "BB" share a hash, whichever comes second lands one slot after the first.
            while (slots[slot] != -1) {
                slot = (slot + 1) & (length - 1);
            }
            // The slot stores the key's position in TABLE, and the key's value sits at that
            // position plus one.
            slots[slot] = key;
        }
        if (type.equals("int")) {
            return slots;
        }
        byte[] bytes = new byte[length];
        short[] shorts = new short[length];
        for (int i = 0; i < length; i++) {
            // Casting -1 and the positions 0 to 6 to byte or short keeps their values, so all
            // three index types describe the same layout.
            bytes[i] = (byte) slots[i];
            shorts[i] = (short) slots[i];
        }
        return type.equals("byte") ? bytes : shorts;
    }

    private static Map<Object, Object> expected() {
        Map<Object, Object> map = new LinkedHashMap<>();
        map.put("Aa", 1);
        map.put("BB", 2);
        map.put("c", 3);
        map.put("d", 4);
        return map;
    }

    @Test
    public void singleEntryIsComparedDirectly() {
        // A single entry with a null index takes the path where the map compares the one key
        // directly. Missing keys, a null key and the shared EMPTY map must all return null.
        RegularImmutableMap map = new RegularImmutableMap(new Object[] {"k", "v"}, 1, null);
        assertEquals("v", map.get("k"));
        assertNull(map.get("x"));
        assertNull(map.get(null));
        assertNull(RegularImmutableMap.EMPTY.get("k"));
    }

    @Test
    public void manyEntriesAreFoundThroughEachIndexType() {
        for (String type : new String[] {"byte", "short", "int"}) {
            // Four entries share an eight-slot index, so the map has free slots to probe past.
            RegularImmutableMap map = new RegularImmutableMap(TABLE, 4, index(type, 8));
            for (Map.Entry<Object, Object> entry : expected().entrySet()) {
                // The index type is passed as the assertion message, so a failure names the width
                // that broke.
                assertEquals(type, entry.getValue(), map.get(entry.getKey()));
            }
            assertNull(type, map.get("missing"));
            assertEquals(type, "fallback", map.getOrDefault("missing", "fallback"));
        }
    }

    @Test
    public void viewsFollowTheTable() {
        RegularImmutableMap map = new RegularImmutableMap(TABLE, 4, index("short", 8));
        // Both views follow TABLE's order rather than the hash order.
        assertEquals(List.of("Aa", "BB", "c", "d"), List.copyOf(map.keySet()));
        assertTrue(map.keySet().contains("c"));
        assertFalse(map.keySet().contains("e"));
        assertEquals(List.of(1, 2, 3, 4), List.copyOf(map.values()));
        assertTrue(map.containsValue(4));
        assertFalse(map.containsValue(5));
        assertTrue(map.containsKey("BB"));
        assertEquals(expected().entrySet(), map.entrySet());
        Object[] keys = new Object[4];
        // copyIntoArray returns the number of keys it wrote, here 4, and fills the array in table
        // order.
        assertEquals(4, ((MapKeySet) map.keySet()).copyIntoArray(keys));
        assertEquals(List.of("Aa", "BB", "c", "d"), List.of(keys));
    }

    @Test
    public void equalsHashCodeAndToStringFollowTheMapContract() {
        RegularImmutableMap map = new RegularImmutableMap(TABLE, 4, index("int", 8));
        assertEquals(expected(), map);
        // Equality is checked in both directions, so the map must be equal to a LinkedHashMap and
        // that map equal to it.
        assertEquals(map, expected());
        assertEquals(expected().hashCode(), map.hashCode());
        assertEquals("{Aa=1, BB=2, c=3, d=4}", map.toString());
        // A List is never equal to a Map, even when both are empty or the contents line up.
        assertFalse(map.equals(List.of()));
    }

    @Test
    public void mutatorsRefuse() {
        RegularImmutableMap map = new RegularImmutableMap(TABLE, 4, index("byte", 8));
        assertThrows(UnsupportedOperationException.class, () -> map.put("e", 5));
        assertThrows(UnsupportedOperationException.class, () -> map.remove("c"));
        assertThrows(UnsupportedOperationException.class, () -> map.putAll(Map.of()));
        assertThrows(UnsupportedOperationException.class, map::clear);
        assertThrows(UnsupportedOperationException.class, () -> map.keySet().iterator().remove());
    }
}
