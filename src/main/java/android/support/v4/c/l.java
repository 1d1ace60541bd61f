package android.support.v4.c;

import java.util.Map;

/**
 * Array-backed map. f holds the key hashes in sorted order and g holds keys and values
 * interleaved, so entry i sits at g[2i] and g[2i+1]. h is the entry count.
 */
public class l {
    /**
     * Shared pools of spare arrays for capacities 4 (b, counted by c_3) and 8 (d, counted by e).
     * Each pooled Object[] links to the next one in slot 0 and holds its hash array in slot 1.
     */
    static Object[] b;
    static int c_3;
    static Object[] d;
    static int e;
    int[] f;
    Object[] g;
    int h;

    public l() {
        this.f = c.a;
        this.g = c.c;
        this.h = 0;
    }

    public l(int initialCapacity) {
        if (initialCapacity == 0) {
            this.f = c.a;
            this.g = c.c;
        } else {
            a(initialCapacity);
        }
        this.h = 0;
    }

    /**
     * Returns arrays of capacity 4 or 8 to their pool, at most 10 per pool; other sizes are
     * dropped. Slots 2 up to 2*size-1 are cleared so pooled arrays keep no entries reachable.
     */
    static void a(int[] hashes, Object[] array, int size) {
        if (hashes.length == 8) {
            synchronized (a.class) {
                if (e < 10) {
                    array[0] = d;
                    array[1] = hashes;
                    for (int i = (size << 1) - 1; i >= 2; i--) {
                        array[i] = null;
                    }
                    d = array;
                    e++;
                }
            }
        } else if (hashes.length == 4) {
            synchronized (a.class) {
                if (c_3 < 10) {
                    array[0] = b;
                    array[1] = hashes;
                    for (int i2 = (size << 1) - 1; i2 >= 2; i2--) {
                        array[i2] = null;
                    }
                    b = array;
                    c_3++;
                }
            }
        }
    }

    private Object d(int index) {
        return this.g[index << 1];
    }

    /**
     * Lookup for the null key, which is stored with hash 0. It scans the run of equal hashes both
     * ways. On a miss it returns the complement of the slot after that run, and put inserts there.
     */
    final int a() {
        int i;
        int N = this.h;
        if (N == 0) {
            i = -1;
        } else {
            int index = c.a(this.f, N, 0);
            if (index < 0) {
                i = index;
            } else if (this.g[index << 1] == null) {
                i = index;
            } else {
                int end = index + 1;
                while (end < N && this.f[end] == 0) {
                    if (this.g[end << 1] == null) {
                        return end;
                    }
                    end++;
                }
                int i2 = index - 1;
                while (i2 >= 0 && this.f[i2] == 0) {
                    if (this.g[i2 << 1] == null) {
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
     * Linear scan over the value slots (odd indexes). Returns the entry index or -1, so the cost
     * grows with size.
     */
    final int a(Object value) {
        int N = this.h * 2;
        Object[] array = this.g;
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
     * Returns the entry index for key, or a negative value whose complement is the insertion
     * point. Different keys can share a hash, so the whole run of equal hashes is searched in both
     * directions.
     */
    final int a(Object key, int hash) {
        int i;
        int N = this.h;
        if (N == 0) {
            i = -1;
        } else {
            int index = c.a(this.f, N, hash);
            if (index < 0) {
                i = index;
            } else if (key.equals(this.g[index << 1])) {
                i = index;
            } else {
                int end = index + 1;
                while (end < N && this.f[end] == hash) {
                    if (key.equals(this.g[end << 1])) {
                        return end;
                    }
                    end++;
                }
                int i2 = index - 1;
                while (i2 >= 0 && this.f[i2] == hash) {
                    if (key.equals(this.g[i2 << 1])) {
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
     * Sets up storage for size entries. For sizes 4 and 8 it reuses a pooled array when one
     * exists, and the pool links are cleared before use.
     */
    final void a(int size) {
        if (size == 8) {
            synchronized (a.class) {
                if (d != null) {
                    Object[] array = d;
                    this.g = array;
                    d = (Object[]) array[0];
                    this.f = (int[]) array[1];
                    array[1] = null;
                    array[0] = null;
                    e--;
                    return;
                }
            }
        } else if (size == 4) {
            synchronized (a.class) {
                if (b != null) {
                    Object[] array2 = b;
                    this.g = array2;
                    b = (Object[]) array2[0];
                    this.f = (int[]) array2[1];
                    array2[1] = null;
                    array2[0] = null;
                    c_3--;
                    return;
                }
            }
        }
        this.f = new int[size];
        this.g = new Object[size << 1];
    }

    public final Object b(int index) {
        return this.g[(index << 1) + 1];
    }

    /**
     * Removes entry index and returns its old value. The map shrinks when capacity is above 8 and
     * under a third is used. Example: 30 slots with 9 entries gives a new capacity of 9+4=13.
     */
    public final Object c(int index) {
        Object oldVal = this.g[(index << 1) + 1];
        if (this.h <= 1) {
            a(this.f, this.g, this.h);
            this.f = c.a;
            this.g = c.c;
            this.h = 0;
        } else if (this.f.length > 8 && this.h < this.f.length / 3) {
            int n = this.h > 8 ? this.h + (this.h >> 1) : 8;
            int[] ohashes = this.f;
            Object[] oarray = this.g;
            a(n);
            // The count drops after allocating, so the copies below use the count after removal.
            this.h--;
            if (index > 0) {
                System.arraycopy(ohashes, 0, this.f, 0, index);
                System.arraycopy(oarray, 0, this.g, 0, index << 1);
            }
            if (index < this.h) {
                System.arraycopy(ohashes, index + 1, this.f, index, this.h - index);
                System.arraycopy(oarray, index + 1 << 1, this.g, index << 1, this.h - index << 1);
            }
        } else {
            this.h--;
            if (index < this.h) {
                System.arraycopy(this.f, index + 1, this.f, index, this.h - index);
                System.arraycopy(this.g, index + 1 << 1, this.g, index << 1, this.h - index << 1);
            }
            // The freed tail slot is cleared so the removed key and value stay unreferenced.
            this.g[this.h << 1] = null;
            this.g[(this.h << 1) + 1] = null;
        }
        return oldVal;
    }

    public void clear() {
        if (this.h != 0) {
            a(this.f, this.g, this.h);
            this.f = c.a;
            this.g = c.c;
            this.h = 0;
        }
    }

    public boolean containsKey(Object key) {
        return key == null ? a() >= 0 : a(key, key.hashCode()) >= 0;
    }

    public boolean containsValue(Object value) {
        return a(value) >= 0;
    }

    /**
     * Equal to any Map holding the same mappings. A null value matches only if the other map
     * really contains the key. Exceptions from the other map count as not equal.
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
                    if (i >= this.h) {
                        break;
                    }
                    try {
                        Object key = d(i);
                        Object mine = b(i);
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

    public Object get(Object key) {
        int index = key == null ? a() : a(key, key.hashCode());
        return index >= 0 ? this.g[(index << 1) + 1] : null;
    }

    @Override
    public int hashCode() {
        // Sums value hash XOR stored key hash over all entries. This matches the Map contract
        // because the stored hash is the key's hashCode, or 0 for null.
        int[] hashes = this.f;
        Object[] array = this.g;
        int result = 0;
        int i = 0;
        int v = 1;
        int s = this.h;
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
        return this.h <= 0;
    }

    /**
     * For an existing key, replaces the value and returns the old one. Otherwise inserts at the
     * complement of the lookup result and returns null.
     */
    public Object put(Object key, Object value) {
        int index;
        int hash;
        if (key == null) {
            index = a();
            hash = 0;
        } else {
            hash = key.hashCode();
            index = a(key, hash);
        }
        if (index >= 0) {
            int index2 = (index << 1) + 1;
            Object old = this.g[index2];
            this.g[index2] = value;
            return old;
        }
        int i = index ^ (-1);
        // Growth sizes: 0 to 3 entries get 4 slots, 4 to 7 get 8, and larger maps grow to one and
        // a half times. Example: 12 entries grow to 18.
        if (this.h >= this.f.length) {
            int i2 = 4;
            if (this.h >= 8) {
                i2 = this.h + (this.h >> 1);
            } else if (this.h >= 4) {
                i2 = 8;
            }
            int[] ohashes = this.f;
            Object[] oarray = this.g;
            a(i2);
            // Copy before the old arrays go back to the pool, because pooling clears them.
            if (this.f.length > 0) {
                System.arraycopy(ohashes, 0, this.f, 0, ohashes.length);
                System.arraycopy(oarray, 0, this.g, 0, oarray.length);
            }
            a(ohashes, oarray, this.h);
        }
        if (i < this.h) {
            System.arraycopy(this.f, i, this.f, i + 1, this.h - i);
            System.arraycopy(this.g, i << 1, this.g, i + 1 << 1, this.h - i << 1);
        }
        this.f[i] = hash;
        this.g[i << 1] = key;
        this.g[(i << 1) + 1] = value;
        this.h++;
        return null;
    }

    public Object remove(Object key) {
        int index = key == null ? a() : a(key, key.hashCode());
        return index >= 0 ? c(index) : null;
    }

    public int size() {
        return this.h;
    }

    @Override
    public String toString() {
        if (isEmpty()) {
            return "{}";
        }
        // 28 characters per entry is only a guess for sizing the buffer.
        StringBuilder buffer = new StringBuilder(this.h * 28);
        buffer.append('{');
        for (int i = 0; i < this.h; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            Object key = d(i);
            // Self-references print as a marker so printing does not recurse forever.
            if (key != this) {
                buffer.append(key);
            } else {
                buffer.append("(this Map)");
            }
            buffer.append('=');
            Object value = b(i);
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
