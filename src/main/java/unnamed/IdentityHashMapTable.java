/*
 * Fixed-size chained hash table that matches keys by reference (==) and places them by
 * System.identityHashCode masked to the table size; it never grows. put walks a bucket's chain and
 * either overwrites an existing key's value or prepends a new Entry, and get walks the same chain.
 * clear empties every bucket, and findClassByName scans all buckets for a Class key with the given
 * name.
 */
package unnamed;

import java.util.Arrays;

public class IdentityHashMapTable<K, V> {
    public static final int DEFAULT_CAPACITY = 8192;
    public final int mask;
    public final Entry<K, V>[] table;

    public static final class Entry<K, V> {
        public final K key;
        public V value;

        public Entry(K key, V value, int hash, Entry<K, V> next) {
            this.key = key;
            this.value = value;
            this.next = next;
            this.hash = hash;
        }

        public final Entry<K, V> next;
        public final int hash;
    }

    public IdentityHashMapTable() {
        this(DEFAULT_CAPACITY);
    }

    // capacity must be a power of two, since the mask is capacity - 1
    public IdentityHashMapTable(int capacity) {
        this.mask = capacity - 1;
        this.table = new Entry[capacity];
    }

    public void clear() {
        Arrays.fill(this.table, (Object) null);
    }

    public final V get(K key) {
        // With the default capacity the mask is 8191, so an identity hash of 12345 selects bucket
        // 12345 & 8191 = 4153.
        int i = this.mask & System.identityHashCode(key);
        Entry<K, V>[] entryArr = this.table;
        Entry<K, V> entry = entryArr[i];
        while (true) {
            Entry<K, V> current = entry;
            if (current == null) {
                return null;
            }
            if (key != current.key) {
                entry = current.next;
            } else {
                return current.value;
            }
        }
    }

    public boolean put(K key, V value) {
        int identityHashCode = System.identityHashCode(key);
        int i = this.mask & identityHashCode;
        Entry<K, V> entry = this.table[i];
        while (true) {
            Entry<K, V> current = entry;
            if (current == null) {
                Entry<K, V>[] entryArr = this.table;
                // The new entry links to the current head, so it becomes first in its chain; put
                // returns false for a new key and true after replacing a value.
                entryArr[i] = new Entry<>(key, value, identityHashCode, entryArr[i]);
                return false;
            } else if (key == current.key) {
                current.value = value;
                return true;
            } else {
                entry = current.next;
            }
        }
    }

    /**
     * Visits buckets in index order and returns the first matching key found, or null when no
     * Class key has that name.
     */
    public Class findClassByName(String name) {
        int i = 0;
        while (true) {
            Entry<K, V>[] entryArr = this.table;
            if (i < entryArr.length) {
                if (entryArr[i] != null) {
                    for (Entry<K, V> entry = this.table[i]; entry != null; entry = entry.next) {
                        K key = entry.key;
                        if ((key instanceof Class) && ((Class) key).getName().equals(name)) {
                            return (Class) entry.key;
                        }
                    }
                }
                i++;
            } else {
                return null;
            }
        }
    }
}
