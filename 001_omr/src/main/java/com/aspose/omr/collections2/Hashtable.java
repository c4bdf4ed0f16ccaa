/*
 * Stores entries in a LinkedHashMap whose map keys are either the caller's keys or ComparedKey
 * wrappers carrying the table's EqualityComparer2, and whose values are Lock holders of the
 * original key and value. Map operations are synchronized methods on the table itself. Enumerators
 * and the key and value views walk arrays copied under that same monitor, so a walk never meets a
 * concurrent change. All constructors funnel into the capacity-and-comparer one, and a hash
 * provider with an ordering comparer is adapted through ProviderComparer. Enumeration follows
 * insertion order, as the backing map keeps it.
 */
package com.aspose.omr.collections2;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.collections5.EqualityComparer2;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Untyped hash table of keys to values. Keys are matched by their own equals and hashCode, or by
 * a given comparer. Every operation holds the table's lock, so one table can be shared between
 * threads.
 */
public class Hashtable implements ObjectCollection, Cloneable {
    /**
     * Map keys are the lookup form from keyOf; each Lock keeps the key as the caller gave it,
     * which enumeration and copyTo return.
     */
    private LinkedHashMap<Object, Lock> entries;
    private final EqualityComparer2 comparer;

    public Hashtable() {
        this(16, (EqualityComparer2) null);
    }

    public Hashtable(int capacity) {
        this(capacity, (EqualityComparer2) null);
    }

    public Hashtable(EqualityComparer2 comparer) {
        this(16, comparer);
    }

    public Hashtable(int capacity, EqualityComparer2 comparer) {
        if (capacity < 0) {
            throw new IllegalArgumentException("Capacity must be non-negative.");
        }
        // A capacity of 0 becomes 1 for the backing map; ComparerDictionary passes 0.
        entries = new LinkedHashMap<Object, Lock>(Math.max(capacity, 1));
        this.comparer = comparer;
    }

    /**
     * Keys hash by hashProvider (or hashCode) and are equal when comparer gives 0 (or by equals).
     */
    public Hashtable(int capacity, IHashProvider hashProvider, Comparator comparer) {
        // With both null the table uses plain equals and hashCode; with one null, ProviderComparer
        // falls back for that half only.
        this(capacity, hashProvider == null && comparer == null ? null : new ProviderComparer(hashProvider, comparer));
    }

    public Hashtable(IDictionary source) {
        this(source, (EqualityComparer2) null);
    }

    public Hashtable(IDictionary source, EqualityComparer2 comparer) {
        this(source.size(), comparer);
        copyFrom(source);
    }

    public Hashtable(IDictionary source, IHashProvider hashProvider, Comparator comparer) {
        this(source.size(), hashProvider, comparer);
        copyFrom(source);
    }

    /**
     * Uses add, so keys that the new table's comparer finds equal make copying throw
     * IllegalArgumentException part way through.
     */
    private void copyFrom(IDictionary source) {
        KeyedEnumerable iterator = source.iterator();
        while (iterator.hasNext()) {
            iterator.next();
            add(iterator.getKey2(), iterator.getValue2());
        }
    }

    /**
     * The table itself: every table already serializes access through its lock.
     */
    public static Hashtable synchronizedTable(Hashtable table) {
        return table;
    }

    private Object keyOf(Object key) {
        if (key == null) {
            throw new IllegalArgumentException("Key cannot be null.");
        }
        // A new wrapper per call is enough, because ComparedKey equality and hash come from the
        // comparer, not from identity.
        return comparer == null ? key : new ComparedKey(comparer, key);
    }

    @Override
    public synchronized int size() {
        return entries.size();
    }

    @Override
    public synchronized boolean isEmpty() {
        return entries.isEmpty();
    }

    @Override
    public boolean isFixedSize() {
        return false;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    public boolean isSynchronized() {
        return true;
    }

    @Override
    public Object getSyncRoot() {
        return this;
    }

    /**
     * The value of key, or null when the key is absent.
     */
    @Override
    public synchronized Object get(Object key) {
        // A null result cannot tell an absent key from a stored null value; contains tells them
        // apart.
        Lock entry = entries.get(keyOf(key));
        return entry == null ? null : entry.getValue();
    }

    public Object getItem(Object key) {
        return get(key);
    }

    /**
     * Adds or replaces the value of key.
     */
    @Override
    public synchronized void set(Object key, Object value) {
        Lock entry = entries.get(keyOf(key));
        if (entry == null) {
            entries.put(keyOf(key), new Lock(key, value));
        } else {
            // Replacing keeps the original Lock, so the first key stays: with a case-insensitive
            // comparer, set("a", 1) then set("A", 2) leaves key "a" with value 2.
            entry.setValue(value);
        }
    }

    public void setItem(Object key, Object value) {
        set(key, value);
    }

    @Override
    public synchronized void add(Object key, Object value) {
        // A duplicate key, under the table's equality, throws IllegalArgumentException naming the
        // key, whereas set would replace it.
        if (entries.containsKey(keyOf(key))) {
            throw new IllegalArgumentException("Item has already been added. Key in dictionary: '" + key + "'");
        }
        entries.put(keyOf(key), new Lock(key, value));
    }

    public void addItem(Object key, Object value) {
        add(key, value);
    }

    @Override
    public synchronized void remove(Object key) {
        // Removing an absent key changes nothing.
        entries.remove(keyOf(key));
    }

    public void removeItem(Object key) {
        remove(key);
    }

    @Override
    public synchronized boolean contains(Object key) {
        return entries.containsKey(keyOf(key));
    }

    public boolean containsKey(Object key) {
        return contains(key);
    }

    public synchronized boolean containsValue(Object value) {
        // Linear scan over all entries using the argument's equals, not the key comparer; null
        // matches only null values.
        for (Lock entry : entries.values()) {
            if (value == null ? entry.getValue() == null : value.equals(entry.getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized void clear() {
        entries.clear();
    }

    @Override
    public ICollection getKeys() {
        // Views are live handles: size reflects the table now, while each iteration walks a fresh
        // snapshot.
        return new View(true);
    }

    @Override
    public ICollection getValues() {
        return new View(false);
    }

    public ICollection values() {
        return getValues();
    }

    /**
     * Copies the entries, as {@link Lock}s, into array from index on.
     */
    @Override
    public synchronized void copyTo(ArrayBase array, int index) {
        for (Lock entry : entries.values()) {
            // Writes new Lock objects, so changing an array element does not alter the table;
            // array needs size() slots from index on.
            array.set(index++, new Lock(entry.getKey(), entry.getValue()));
        }
    }

    @Override
    public KeyedEnumerable iterator() {
        return new EntryEnumerator();
    }

    /**
     * A new table of the same class, with the same comparer, keys and values.
     */
    @Override
    public synchronized Hashtable clone() {
        Hashtable copy;
        try {
            // super.clone copies only fields, so the copy would share the entries map and
            // comparer; the map is replaced below, while the comparer stays shared.
            copy = (Hashtable) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        copy.entries = new LinkedHashMap<Object, Lock>(entries.size());
        for (Map.Entry<Object, Lock> entry : entries.entrySet()) {
            // Map keys, including ComparedKey wrappers, are reused since their fields are final;
            // only the Lock holders are new, so setting a value in the copy leaves the original
            // untouched.
            copy.entries.put(entry.getKey(), new Lock(entry.getValue().getKey(), entry.getValue().getValue()));
        }
        return copy;
    }

    public Hashtable deepClone() {
        return clone();
    }

    /**
     * Walks a snapshot of the entries taken when the walk starts or is reset.
     */
    private final class EntryEnumerator implements KeyedEnumerable {
        /**
         * The entries as of construction or the last reset; later table changes are not seen and
         * never cause ConcurrentModificationException.
         */
        private Lock[] snapshot;
        private int index;
        private Lock current;

        EntryEnumerator() {
            reset();
        }

        @Override
        public boolean hasNext() {
            return index < snapshot.length;
        }

        @Override
        public Object next() {
            if (index >= snapshot.length) {
                throw new NoSuchElementException();
            }
            current = snapshot[index++];
            return current;
        }

        @Override
        public void reset() {
            // The copy is taken under the table's lock, so it reflects one consistent state even
            // while other threads modify the table.
            synchronized (Hashtable.this) {
                snapshot = entries.values().toArray(new Lock[0]);
            }
            index = 0;
            current = null;
        }

        @Override
        public void remove() {
            // Each next allows one remove; a second remove, or one before next, throws
            // IllegalStateException, and the snapshot itself is unchanged.
            if (current == null) {
                throw new IllegalStateException();
            }
            Hashtable.this.remove(current.getKey());
            current = null;
        }

        @Override
        public Lock getSource() {
            // Before the first next, or after remove, there is no current entry.
            if (current == null) {
                throw new IllegalStateException("Enumeration has not started or has ended.");
            }
            return current;
        }

        @Override
        public Object getKey2() {
            return getSource().getKey();
        }

        @Override
        public Object getValue2() {
            return getSource().getValue();
        }
    }

    /**
     * The keys or the values of the table, as a collection.
     */
    private final class View implements ICollection {
        /**
         * Chooses whether the view yields keys or values; both follow the same entry snapshot
         * order.
         */
        private final boolean keys;

        View(boolean keys) {
            this.keys = keys;
        }

        @Override
        public int size() {
            return Hashtable.this.size();
        }

        @Override
        public boolean isEmpty() {
            return Hashtable.this.isEmpty();
        }

        @Override
        public Object getSyncRoot() {
            return Hashtable.this;
        }

        @Override
        public void copyTo(ArrayBase array, int index) {
            // Iterates a fresh snapshot, so the number of elements written can differ from an
            // earlier size() if the table changed.
            ResettableIterator iterator = iterator();
            while (iterator.hasNext()) {
                array.set(index++, iterator.next());
            }
        }

        @Override
        public ResettableIterator iterator() {
            final KeyedEnumerable inner = new EntryEnumerator();
            return new ResettableIterator() {
                @Override
                public boolean hasNext() {
                    return inner.hasNext();
                }

                @Override
                public Object next() {
                    Lock entry = (Lock) inner.next();
                    return keys ? entry.getKey() : entry.getValue();
                }

                @Override
                public void reset() {
                    inner.reset();
                }
            };
        }
    }

    /**
     * Key wrapper whose equality and hash come from the table's comparer.
     */
    private static final class ComparedKey {
        private final EqualityComparer2 comparer;
        private final Object key;

        ComparedKey(EqualityComparer2 comparer, Object key) {
            this.comparer = comparer;
            this.key = key;
        }

        @Override
        public boolean equals(Object obj) {
            // Only another ComparedKey can be equal; raw keys never mix with wrappers, because
            // keyOf wraps every key when a comparer is set.
            return obj instanceof ComparedKey && comparer.objectsEqual(key, ((ComparedKey) obj).key);
        }

        @Override
        public int hashCode() {
            // The comparer's hash must agree with its equality, or equal keys fall into different
            // buckets and lookups miss.
            return comparer.objectHash(key);
        }
    }

    /**
     * Equality from a hash code provider and an ordering comparer, either of which may be null.
     */
    private static final class ProviderComparer implements EqualityComparer2 {
        private final IHashProvider hashProvider;
        private final Comparator comparer;

        ProviderComparer(IHashProvider hashProvider, Comparator comparer) {
            this.hashProvider = hashProvider;
            this.comparer = comparer;
        }

        @Override
        public boolean keysEqual(Object a, Object b) {
            return objectsEqual(a, b);
        }

        @Override
        public int hashKey(Object obj) {
            return objectHash(obj);
        }

        @Override
        @SuppressWarnings("unchecked")
        public boolean objectsEqual(Object a, Object b) {
            // Ordering equality and provider hashing must agree: a case-insensitive comparer with
            // no provider gives "a" hash 97 and "A" hash 65, so they never meet.
            // ComparerDictionary supplies a folding hash for this.
            return comparer != null ? comparer.compare(a, b) == 0 : a.equals(b);
        }

        @Override
        public int objectHash(Object obj) {
            return hashProvider != null ? hashProvider.getHashCode(obj) : obj.hashCode();
        }
    }
}
