/*
 * Exercises the support classes SimpleArrayMap and Loader. After every put and remove, the map is
 * compared with a HashMap holding the same entries, including null keys and values and keys with
 * equal hashes. The loader's listener removal is checked for both of its error cases.
 */
package com.zalvania.morenails;

import static org.junit.Assert.*;

import android.support.v4.content.Loader;
import android.support.v4.util.SimpleArrayMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SupportTest extends AppTest {

    /**
     * Compares size, equals and hashCode, then looks up every key. Equal hash codes with a HashMap
     * mean the map sums key-hash XOR value-hash over its entries.
     */
    private static void same(SimpleArrayMap m, Map<Object, Object> ref) {
        assertEquals(ref.size(), m.size());
        assertTrue(m.equals(ref));
        assertEquals(ref.hashCode(), m.hashCode());
        for (Object k : ref.keySet()) {
            assertTrue(m.containsKey(k));
            assertEquals(ref.get(k), m.get(k));
        }
    }

    // "Aa", "BB" and "C#" share a hash, as do null and 0.
    @Test
    public void arrayMapHoldsTheEntriesOfAHashMapWhileGrowingAndShrinking() {
        SimpleArrayMap m = new SimpleArrayMap();
        Map<Object, Object> ref = new HashMap<>();
        assertEquals("{}", m.toString());
        List<Object> keys = new ArrayList<>(Arrays.asList(null, 0, "Aa", "BB"));
        // Since 7919 % 100 is 19, this adds i*19 % 100 (19, 38, 57, …). That gives 16 distinct
        // nonzero keys, so the map grows to 20 entries.
        for (int i = 1; i <= 16; i++) keys.add(i * 7919 % 100);
        for (Object k : keys) {
            // "BB" gets a null value, so a key with a null value is stored.
            Object v = "BB".equals(k) ? null : "v" + k;
            // Every key is new, so put returns null.
            assertNull(m.put(k, v));
            ref.put(k, v);
            same(m, ref);
        }
        assertEquals("v0", m.put(0, "w"));
        ref.put(0, "w");
        same(m, ref);
        assertTrue(m.containsValue("w") && m.containsValue(null));
        // "C#" shares a hash with stored keys but is absent, so it must not be found.
        assertFalse(m.containsValue("v0") || m.containsKey("C#"));
        Map<Object, Object> other = new HashMap<>(ref);
        // Swapping "BB"=null for "C#"=null keeps the size and the hash sum the same, yet the maps
        // must not be equal.
        other.remove("BB");
        other.put("C#", null);
        assertFalse(m.equals(other));
        other.put(1, "x");
        assertFalse(m.equals(other) || m.equals("x"));

        for (Object k : keys) {
            // Each removal returns what HashMap returns, shrinking the map down to empty.
            assertEquals(ref.remove(k), m.remove(k));
            assertFalse(m.containsKey(k));
            same(m, ref);
        }
        assertNull(m.remove("Aa"));
        assertEquals("{}", m.toString());
        m.put(1, "a");
        m.put(null, m);
        // A self-reference prints as "(this Map)". A null key hashes to 0, so it sorts before key
        // 1.
        assertEquals("{null=(this Map), 1=a}", m.toString());
        m.clear();
        assertEquals(0, m.size());
        assertNull(m.get(1));
    }

    @Test
    public void loaderUnregistersOnlyItsOwnListener() {
        Loader loader = new Loader();
        loader.mId = 7;
        Loader.OnLoadCompleteListener mine = new Loader.OnLoadCompleteListener() {};
        // With no listener registered, removal throws IllegalStateException. A foreign listener
        // gives IllegalArgumentException, and the loader's own listener clears the field.
        assertThrows(IllegalStateException.class, () -> loader.unregisterListener(mine));
        loader.mListener = mine;
        assertThrows(IllegalArgumentException.class,
                () -> loader.unregisterListener(new Loader.OnLoadCompleteListener() {}));
        loader.unregisterListener(mine);
        assertNull(loader.mListener);
        // toString is the short class tag followed by " id=", the id and "}".
        assertEquals("Loader{" + Integer.toHexString(System.identityHashCode(loader)) + " id=7}", loader.toString());
    }
}
