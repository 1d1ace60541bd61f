/*
 * Maps keys to values with two parallel arrays instead of per-entry nodes. A lookup
 * binary-searches the sorted hash array, then scans the neighbours that share the same hash for an
 * equal key. It returns the entry index, or the bitwise complement of the insertion point when the
 * key is missing. put and removeAt shift entries to keep the hashes sorted, and they grow or
 * shrink the backing arrays as they go. Arrays of capacity 4 and 8 are recycled through static
 * pools that every instance shares, locked on ArrayMap.class. allocArrays takes from these pools
 * and freeArrays puts arrays back. A null key is stored under hash 0.
 */
package android.support.v4.util;

import java.util.Map;

/**
 * Array-backed map. mHashes holds the key hashes in sorted order and mArray holds keys and
 * values interleaved, so entry i sits at mArray[2i] and mArray[2i+1]. mSize is the entry count.
 */
public class SimpleArrayMap {
    /**
     * Shared pools of spare arrays for capacities 4 (mBaseCache, counted by
     * mBaseCacheSize) and 8 (mTwiceBaseCache, counted by mTwiceBaseCacheSize).
     * Each pooled Object[] links to the next one in slot 0 and holds its hash array in slot 1.
     */
    static Object[] mBaseCache;
    static int mBaseCacheSize;
    static Object[] mTwiceBaseCache;
    static int mTwiceBaseCacheSize;
    /**
     * Kept in the order binarySearch expects, so entries with equal hashes sit next to each other,
     * which the neighbour scans in indexOf and indexOfNull rely on.
     */
    int[] mHashes;
    /**
     * allocArrays sizes this to twice the length of mHashes, one key slot and one value slot per
     * entry.
     */
    Object[] mArray;
    /**
     * Only the first mSize hash slots and the first 2*mSize array slots are live; the rest is
     * spare capacity.
     */
    int mSize;

    /**
     * Starts on the shared empty arrays, so the first put grows the map to capacity 4, possibly
     * from the pool.
     */
    public SimpleArrayMap() {
        this.mHashes = ContainerHelpers.EMPTY_INTS;
        this.mArray = ContainerHelpers.EMPTY_OBJECTS;
        this.mSize = 0;
    }

    /**
     * A capacity of 0 keeps the shared empty arrays; any other value goes through allocArrays, so
     * a capacity of 4 or 8 may reuse pooled arrays.
     */
    public SimpleArrayMap(int initialCapacity) {
        if (initialCapacity == 0) {
            this.mHashes = ContainerHelpers.EMPTY_INTS;
            this.mArray = ContainerHelpers.EMPTY_OBJECTS;
        } else {
            allocArrays(initialCapacity);
        }
        this.mSize = 0;
    }

    /**
     * Offers a retired pair of arrays to the pool that matches the hash array's length, 8 or 4.
     * Other lengths are dropped, and so is any pair that arrives when that pool already holds 10.
     * size is the live entry count of the retired map. Slots 0 and 1 are overwritten with the link
     * to the next pooled array and with the hash array.
     */
    static void freeArrays(int[] hashes, Object[] array, int size) {
        if (hashes.length == 8) {
            // The lock is the same monitor allocArrays takes, so the pool heads and counts only
            // change under it.
            synchronized (ArrayMap.class) {
                if (mTwiceBaseCacheSize < 10) {
                    array[0] = mTwiceBaseCache;
                    array[1] = hashes;
                    // Nulls the stale keys and values so the pool does not keep them reachable;
                    // with size 3 this clears slots 5 down to 2. Slots at 2*size and beyond are
                    // not touched.
                    for (int i = (size << 1) - 1; i >= 2; i--) {
                        array[i] = null;
                    }
                    mTwiceBaseCache = array;
                    mTwiceBaseCacheSize++;
                }
            }
        } else if (hashes.length == 4) {
            synchronized (ArrayMap.class) {
                if (mBaseCacheSize < 10) {
                    array[0] = mBaseCache;
                    array[1] = hashes;
                    for (int i2 = (size << 1) - 1; i2 >= 2; i2--) {
                        array[i2] = null;
                    }
                    mBaseCache = array;
                    mBaseCacheSize++;
                }
            }
        }
    }

    /**
     * Keys sit at the even slots of mArray; index is an entry index and is not checked against
     * mSize.
     */
    private Object keyAt(int index) {
        return this.mArray[index << 1];
    }

    /**
     * Runs the same search as indexOf for the null key, which put stores under hash 0: it looks
     * for a null in the key slot of an entry whose hash is 0. Returns the entry index, or the
     * complement of the insertion point; an empty map gives -1, which is ~0.
     */
    final int indexOfNull() {
        int i;
        int N = this.mSize;
        if (N == 0) {
            i = -1;
        } else {
            // A negative result means no hash of 0 exists, and it is passed straight back as the
            // miss value.
            int index = ContainerHelpers.binarySearch(this.mHashes, N, 0);
            if (index < 0) {
                i = index;
            } else if (this.mArray[index << 1] == null) {
                i = index;
            } else {
                // Scans forward and then backward through the run of equal hashes, because other
                // keys whose hash is 0 can share the run.
                int end = index + 1;
                while (end < N && this.mHashes[end] == 0) {
                    if (this.mArray[end << 1] == null) {
                        return end;
                    }
                    end++;
                }
                int i2 = index - 1;
                while (i2 >= 0 && this.mHashes[i2] == 0) {
                    if (this.mArray[i2 << 1] == null) {
                        return i2;
                    }
                    i2--;
                }
                // On a miss, end is one past the run, so an insert there keeps the run contiguous.
                // Example: a run at entries 2..3 gives end 4 and returns -5.
                i = end ^ (-1);
            }
        }
        return i;
    }

    /**
     * Scans the odd (value) slots in order, using equals or, for a null value, a null test.
     * Returns the entry index (slot >> 1) of the first match, or -1; a match at slot 5 gives entry
     * 2. The cost grows with size because values are not sorted.
     */
    final int indexOfValue(Object value) {
        int N = this.mSize * 2;
        Object[] array = this.mArray;
        if (value == null) {
            int i = 1;
            while (i < N) {
                if (array[i] != null) {
                    i += 2;
                } else {
                    return i >> 1;
                }
            }
            return -1;
        }
        int i2 = 1;
        while (i2 < N) {
            if (!value.equals(array[i2])) {
                i2 += 2;
            } else {
                return i2 >> 1;
            }
        }
        return -1;
    }

    /**
     * Looks up key under a hash the caller has already computed, so put can reuse that hash for
     * the insert. key must be non-null because key.equals is called on it. The result encodes a
     * hit or a miss the same way as indexOfNull.
     */
    final int indexOf(Object key, int hash) {
        int i;
        int N = this.mSize;
        if (N == 0) {
            i = -1;
        } else {
            int index = ContainerHelpers.binarySearch(this.mHashes, N, hash);
            if (index < 0) {
                i = index;
            } else if (key.equals(this.mArray[index << 1])) {
                i = index;
            } else {
                int end = index + 1;
                while (end < N && this.mHashes[end] == hash) {
                    if (key.equals(this.mArray[end << 1])) {
                        return end;
                    }
                    end++;
                }
                int i2 = index - 1;
                while (i2 >= 0 && this.mHashes[i2] == hash) {
                    if (key.equals(this.mArray[i2 << 1])) {
                        return i2;
                    }
                    i2--;
                }
                i = end ^ (-1);
            }
        }
        return i;
    }

    /**
     * Replaces mHashes and mArray with arrays of the given capacity. For 4 or 8 it pops a pooled
     * pair when one is free; otherwise it allocates new arrays. The previous arrays are not copied
     * here: callers keep references to them and copy the live entries themselves. mSize is left
     * unchanged.
     */
    final void allocArrays(int size) {
        if (size == 8) {
            synchronized (ArrayMap.class) {
                if (mTwiceBaseCache != null) {
                    Object[] array = mTwiceBaseCache;
                    this.mArray = array;
                    // Unlinks the pooled array. Slot 0 holds the next pooled array and slot 1
                    // holds this array's hash array, and both are cleared before the array stores
                    // keys.
                    mTwiceBaseCache = (Object[]) array[0];
                    this.mHashes = (int[]) array[1];
                    array[1] = null;
                    array[0] = null;
                    mTwiceBaseCacheSize--;
                    return;
                }
            }
        } else if (size == 4) {
            synchronized (ArrayMap.class) {
                if (mBaseCache != null) {
                    Object[] array2 = mBaseCache;
                    this.mArray = array2;
                    mBaseCache = (Object[]) array2[0];
                    this.mHashes = (int[]) array2[1];
                    array2[1] = null;
                    array2[0] = null;
                    mBaseCacheSize--;
                    return;
                }
            }
        }
        // The allocation path, also taken for 4 or 8 when the matching pool is empty.
        this.mHashes = new int[size];
        this.mArray = new Object[size << 1];
    }

    /**
     * Values sit at the odd slots; the only bounds check is the array's own.
     */
    public final Object valueAt(int index) {
        return this.mArray[(index << 1) + 1];
    }

    /**
     * Removes the entry at index and returns its value, in one of three ways. Removing the last
     * entry hands the arrays to the pool. A map that fills less than a third of a capacity above 8
     * moves into smaller arrays. Otherwise the entries after index shift down in place.
     */
    public final Object removeAt(int index) {
        Object oldVal = this.mArray[(index << 1) + 1];
        if (this.mSize <= 1) {
            freeArrays(this.mHashes, this.mArray, this.mSize);
            this.mHashes = ContainerHelpers.EMPTY_INTS;
            this.mArray = ContainerHelpers.EMPTY_OBJECTS;
            this.mSize = 0;
        } else if (this.mHashes.length > 8 && this.mSize < this.mHashes.length / 3) {
            // Sets the new capacity to 1.5 times the current size, or to 8 for small maps. Size 10
            // in capacity 40 gives 15; size 5 in capacity 24 gives 8.
            int n = this.mSize > 8 ? this.mSize + (this.mSize >> 1) : 8;
            int[] ohashes = this.mHashes;
            Object[] oarray = this.mArray;
            allocArrays(n);
            // mSize is decremented before copying so that mSize - index counts the entries after
            // the removed one.
            this.mSize--;
            if (index > 0) {
                // Entries before index copy across unchanged; the entries after it copy one place
                // left, which skips the removed entry.
                System.arraycopy(ohashes, 0, this.mHashes, 0, index);
                System.arraycopy(oarray, 0, this.mArray, 0, index << 1);
            }
            if (index < this.mSize) {
                System.arraycopy(ohashes, index + 1, this.mHashes, index, this.mSize - index);
                System.arraycopy(oarray, index + 1 << 1, this.mArray, index << 1, this.mSize - index << 1);
            }
        } else {
            // In-place path: the tail shifts left, then the freed last key/value pair is nulled so
            // it is not retained.
            this.mSize--;
            if (index < this.mSize) {
                System.arraycopy(this.mHashes, index + 1, this.mHashes, index, this.mSize - index);
                System.arraycopy(this.mArray, index + 1 << 1, this.mArray, index << 1, this.mSize - index << 1);
            }
            this.mArray[this.mSize << 1] = null;
            this.mArray[(this.mSize << 1) + 1] = null;
        }
        return oldVal;
    }

    /**
     * Only a non-empty map releases its arrays; an empty map keeps any capacity it was built with.
     */
    public void clear() {
        if (this.mSize != 0) {
            freeArrays(this.mHashes, this.mArray, this.mSize);
            this.mHashes = ContainerHelpers.EMPTY_INTS;
            this.mArray = ContainerHelpers.EMPTY_OBJECTS;
            this.mSize = 0;
        }
    }

    /**
     * A null key goes through indexOfNull because indexOf calls key.equals.
     */
    public boolean containsKey(Object key) {
        return key == null ? indexOfNull() >= 0 : indexOf(key, key.hashCode()) >= 0;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    /**
     * Returns true for any java.util.Map of the same size that holds an equal value for each of
     * our keys. A null value also requires the other map to contain the key, so a missing key is
     * not taken as a null mapping. A NullPointerException or ClassCastException from the other
     * map's get or containsKey counts as not equal.
     */
    @Override
    public boolean equals(Object object) {
        boolean z = true;
        if (this != object) {
            if (object instanceof Map) {
                Map<?, ?> map = (Map) object;
                if (size() != map.size()) {
                    return false;
                }
                int i = 0;
                while (true) {
                    if (i >= this.mSize) {
                        break;
                    }
                    try {
                        Object key = keyAt(i);
                        Object mine = valueAt(i);
                        Object theirs = map.get(key);
                        if (mine == null) {
                            if (theirs != null) {
                                return false;
                            }
                            if (!map.containsKey(key)) {
                                return false;
                            }
                        } else if (!mine.equals(theirs)) {
                            return false;
                        }
                        i++;
                    } catch (NullPointerException e) {
                        return false;
                    } catch (ClassCastException e2) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        }
        return z;
    }

    /**
     * Returns null both for a missing key and for a key mapped to null; containsKey tells the two
     * apart.
     */
    public Object get(Object key) {
        int index = key == null ? indexOfNull() : indexOf(key, key.hashCode());
        return index >= 0 ? this.mArray[(index << 1) + 1] : null;
    }

    /**
     * Sums each value's hash XOR its key hash, which follows the java.util.Map entry-hash
     * convention and does not depend on order. Example: key hash 3 with value hash 5, plus a null
     * key with a null value, gives (5^3)+(0^0) = 6.
     */
    @Override
    public int hashCode() {
        int[] hashes = this.mHashes;
        Object[] array = this.mArray;
        int result = 0;
        int i = 0;
        int v = 1;
        int s = this.mSize;
        while (i < s) {
            Object value = array[v];
            int i2 = hashes[i];
            result += (value == null ? 0 : value.hashCode()) ^ i2;
            i++;
            v += 2;
        }
        return result;
    }

    public boolean isEmpty() {
        return this.mSize <= 0;
    }

    /**
     * An existing key has its value replaced in place and the old value returned. A new key is
     * inserted at the insertion point and null is returned.
     */
    public Object put(Object key, Object value) {
        int index;
        int hash;
        if (key == null) {
            index = indexOfNull();
            hash = 0;
        } else {
            hash = key.hashCode();
            index = indexOf(key, hash);
        }
        if (index >= 0) {
            int index2 = (index << 1) + 1;
            Object old = this.mArray[index2];
            this.mArray[index2] = value;
            return old;
        }
        // ~index turns the miss value back into the insertion point; -3 becomes 2.
        int i = index ^ (-1);
        if (this.mSize >= this.mHashes.length) {
            // Growth steps go 0→4, 4→8, then 1.5 times: a full map of 8 grows to 12, and a full
            // map of 12 grows to 18.
            int i2 = 4;
            if (this.mSize >= 8) {
                i2 = this.mSize + (this.mSize >> 1);
            } else if (this.mSize >= 4) {
                i2 = 8;
            }
            int[] ohashes = this.mHashes;
            Object[] oarray = this.mArray;
            allocArrays(i2);
            if (this.mHashes.length > 0) {
                System.arraycopy(ohashes, 0, this.mHashes, 0, ohashes.length);
                System.arraycopy(oarray, 0, this.mArray, 0, oarray.length);
            }
            // The old arrays go to the pool only after the copy, because freeArrays overwrites
            // their slots 0 and 1.
            freeArrays(ohashes, oarray, this.mSize);
        }
        // Opens a gap at i by moving the later hashes one place right and their key/value pairs
        // two slots right.
        if (i < this.mSize) {
            System.arraycopy(this.mHashes, i, this.mHashes, i + 1, this.mSize - i);
            System.arraycopy(this.mArray, i << 1, this.mArray, i + 1 << 1, this.mSize - i << 1);
        }
        this.mHashes[i] = hash;
        this.mArray[i << 1] = key;
        this.mArray[(i << 1) + 1] = value;
        this.mSize++;
        return null;
    }

    /**
     * Returns the removed value, or null when the key was absent or was mapped to null.
     */
    public Object remove(Object key) {
        int index = key == null ? indexOfNull() : indexOf(key, key.hashCode());
        return index >= 0 ? removeAt(index) : null;
    }

    public int size() {
        return this.mSize;
    }

    /**
     * Sizes the builder at 28 chars per entry. A key or value that is this map itself prints as a
     * placeholder, so printing does not recurse into this method.
     */
    @Override
    public String toString() {
        if (isEmpty()) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder(this.mSize * 28);
        buffer.append('{');
        for (int i = 0; i < this.mSize; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            Object key = keyAt(i);
            if (key != this) {
                buffer.append(key);
            } else {
                buffer.append("(this Map)");
            }
            buffer.append('=');
            Object value = valueAt(i);
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
