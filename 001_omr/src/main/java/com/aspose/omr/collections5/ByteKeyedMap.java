/*
 * Extends LinkedHashMap so entries keep insertion order, and adds an optional EqualityComparer2
 * for matching keys. With a comparer, storedKeys maps each key, wrapped in ComparedKey, to the
 * first key object put for its comparer-equal class, and get, containsKey, put, remove and
 * tryGetValue translate a key through it before calling the base map; without one they delegate
 * straight through. The many alias methods funnel into put, add, getItem, removeKey, tryGetValue
 * and getEnumerator. Key, value and entry enumerators all share EntryIterator, which walks the
 * base map's entry set and can restart.
 */
package com.aspose.omr.collections5;

import java.util.AbstractCollection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Dictionary of keys to values, enumerated in insertion order. Keys are matched by their own
 * equals and hashCode, or by the {@link EqualityComparer2} given to the constructor.
 */
public class ByteKeyedMap<TKey, TValue> extends LinkedHashMap<TKey, TValue> implements IDictionary<TKey, TValue> {
    /**
     * Null means keys are matched by their own equals and hashCode.
     */
    private final EqualityComparer2 comparer;
    /**
     * With a comparer: the stored key of each comparer-equal class of keys.
     */
    private final Map<Object, TKey> storedKeys;

    public ByteKeyedMap() {
        this(16, null);
    }

    public ByteKeyedMap(int capacity) {
        this(capacity, null);
    }

    public ByteKeyedMap(EqualityComparer2 comparer) {
        this(16, comparer);
    }

    public ByteKeyedMap(int capacity, EqualityComparer2 comparer) {
        // A zero or negative capacity becomes 1, so the base constructor never sees a negative
        // value.
        super(Math.max(capacity, 1));
        this.comparer = comparer;
        // storedKeys exists only with a comparer; every use of it is guarded by a comparer or null
        // check.
        this.storedKeys = comparer == null ? null : new HashMap<Object, TKey>();
    }

    public ByteKeyedMap(Map<? extends TKey, ? extends TValue> source) {
        // putAll is overridden below to go through put, so this copy behaves like a series of
        // later puts.
        this(source.size(), null);
        putAll(source);
    }

    public EqualityComparer2 getComparer() {
        return comparer;
    }

    /**
     * The key under which a comparer-equal key is stored, else key itself.
     */
    private Object storedKey(Object key) {
        if (comparer == null) {
            return key;
        }
        // Example: if the comparer treats "A" and "a" as equal and "A" was put first,
        // storedKey("a") returns "A", the key the base map holds. A key with no stored class comes
        // back unchanged.
        TKey stored = storedKeys.get(new ComparedKey(key));
        return stored != null ? stored : key;
    }

    @Override
    public TValue get(Object key) {
        // The key is translated first, so a comparer-equal key finds the stored entry.
        return super.get(storedKey(key));
    }

    @Override
    public boolean containsKey(Object key) {
        return super.containsKey(storedKey(key));
    }

    @Override
    @SuppressWarnings("unchecked")
    public TValue put(TKey key, TValue value) {
        if (comparer != null) {
            ComparedKey wrapped = new ComparedKey(key);
            TKey stored = storedKeys.get(wrapped);
            // A comparer-equal key is already stored: the value is written under that first key,
            // so the entry keeps its key object and, as LinkedHashMap does for an existing key,
            // its place in the order.
            if (stored != null) {
                return super.put(stored, value);
            }
            // A new class of keys: this key becomes its stored representative before the base put.
            storedKeys.put(wrapped, key);
        }
        return super.put(key, value);
    }

    @Override
    public TValue remove(Object key) {
        if (comparer != null) {
            // The mapping leaves storedKeys first; if there was none, no comparer-equal key is in
            // the base map, so null is returned without touching it.
            TKey stored = storedKeys.remove(new ComparedKey(key));
            return stored == null ? null : super.remove(stored);
        }
        return super.remove(key);
    }

    /**
     * Puts every entry of source, one by one, so a comparer matches their keys too.
     */
    @Override
    public void putAll(Map<? extends TKey, ? extends TValue> source) {
        for (Map.Entry<? extends TKey, ? extends TValue> entry : source.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void clear() {
        // Null when there is no comparer, hence the check.
        if (storedKeys != null) {
            storedKeys.clear();
        }
        super.clear();
    }

    /**
     * Adds a new entry; throws IllegalArgumentException when the key is already present.
     */
    public void add(TKey key, TValue value) {
        // containsKey applies the comparer, so a comparer-equal key counts as a duplicate and the
        // map is left unchanged.
        if (containsKey(key)) {
            throw new IllegalArgumentException("An item with the same key has already been added.");
        }
        put(key, value);
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    /**
     * Adds a {@link KeyValuePair}; any other object is a key marked as its own value, as a set
     * adds it (barcode7.PathBuilder marks points so).
     */
    @Override
    @SuppressWarnings("unchecked")
    public void add(Object pair) {
        if (!(pair instanceof KeyValuePair)) {
            // Goes through put, not add, so marking the same object twice just overwrites instead
            // of throwing.
            put((TKey) pair, (TValue) pair);
            return;
        }
        KeyValuePair<TKey, TValue> entry = (KeyValuePair<TKey, TValue>) pair;
        // A pair goes through the strict add, so a key already present throws.
        add(entry.getKey(), entry.getValue());
    }

    /**
     * True when the map holds the key of the {@link KeyValuePair} with an equal value; any other
     * object is taken as a key.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean contains(Object pair) {
        if (!(pair instanceof KeyValuePair)) {
            return containsKey(pair);
        }
        KeyValuePair<TKey, TValue> entry = (KeyValuePair<TKey, TValue>) pair;
        // containsKey is tested first because get gives null both for an absent key and for a key
        // mapped to null; a pair (k, null) is thus found only when k is present.
        return containsKey(entry.getKey()) && java.util.Objects.equals(get(entry.getKey()), entry.getValue());
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean removeItem(Object pair) {
        // A pair whose key is present with a different value fails contains, so the entry stays
        // and false is returned.
        if (!contains(pair)) {
            return false;
        }
        remove(pair instanceof KeyValuePair ? ((KeyValuePair<TKey, TValue>) pair).getKey() : pair);
        return true;
    }

    /**
     * Copies the entries, as {@link KeyValuePair}s, into array from arrayIndex on.
     */
    @Override
    public void copyTo(Object[] array, int arrayIndex) {
        // Entries come in insertion order; array needs size() slots from arrayIndex on, else
        // ArrayIndexOutOfBoundsException is thrown after the earlier slots are already written.
        for (Map.Entry<TKey, TValue> entry : entrySet()) {
            array[arrayIndex++] = new KeyValuePair<TKey, TValue>(entry.getKey(), entry.getValue());
        }
    }

    public void addItem(TKey key, TValue value) {
        add(key, value);
    }

    public void addEntry(TKey key, TValue value) {
        add(key, value);
    }

    /**
     * Adds or replaces the value of key.
     */
    public void set(TKey key, TValue value) {
        put(key, value);
    }

    @Override
    public void setItem(TKey key, TValue value) {
        put(key, value);
    }

    public void setValue(TKey key, TValue value) {
        put(key, value);
    }

    /**
     * Returns the value of key; throws KeyNotFoundException when the key is absent.
     */
    @Override
    public TValue getItem(TKey key) {
        // The containsKey check separates an absent key, which throws, from a key mapped to null,
        // which returns null.
        if (!containsKey(key)) {
            throw new KeyNotFoundException();
        }
        return get(key);
    }

    public TValue getValue(TKey key) {
        return getItem(key);
    }

    public TValue handlerFor(TKey key) {
        return getItem(key);
    }

    public boolean hasKey(TKey key) {
        return containsKey(key);
    }

    public boolean removeKey(TKey key) {
        if (!containsKey(key)) {
            return false;
        }
        // Reached only for a present key, so true is returned even when its value was null.
        remove(key);
        return true;
    }

    @Override
    public boolean removeEntry(TKey key) {
        return removeKey(key);
    }

    /**
     * Puts the value of key into value[0] and returns true; when the key is absent leaves value[0]
     * as the caller set it and returns false.
     */
    @Override
    public boolean tryGetValue(TKey key, Object[] value) {
        // The key is resolved once and the base containsKey and get are called, so the comparer
        // lookup is not repeated; value must have at least one slot when the key is found.
        Object stored = storedKey(key);
        boolean found = super.containsKey(stored);
        if (found) value[0] = super.get(stored);
        return found;
    }

    public boolean tryGet(TKey key, Object[] value) {
        return tryGetValue(key, value);
    }

    public TValue lookup(TKey key) {
        return getItem(key);
    }

    public boolean lookup(TKey key, Object[] value) {
        return tryGetValue(key, value);
    }

    public boolean find(TKey key, Object[] value) {
        return tryGetValue(key, value);
    }

    public KeyCollection<TKey, TValue> getKeys() {
        // A new view object on each call; it reads this map live, so later changes show through
        // it.
        return new KeyCollection<TKey, TValue>(this);
    }

    @Override
    public IEnumerable getKeysView() {
        return getKeys();
    }

    @Override
    public IEnumerable getValuesView() {
        return getValues();
    }

    public KeyCollection<TKey, TValue> keys() {
        return getKeys();
    }

    public ValueCollection<TKey, TValue> getValues() {
        return new ValueCollection<TKey, TValue>(this);
    }

    @Override
    public ValueCollection<TKey, TValue> values() {
        return getValues();
    }

    public ValueCollection<TKey, TValue> getItems() {
        return getValues();
    }

    /**
     * Enumerates the entries as key-value pairs.
     */
    @Override
    public CollectionIterator<KeyValuePair<TKey, TValue>> iterator() {
        // Each step builds a new KeyValuePair from the current entry, in insertion order.
        return getEnumerator();
    }

    public CollectionIterator<KeyValuePair<TKey, TValue>> getEnumerator() {
        return new EntryIterator<TKey, TValue, KeyValuePair<TKey, TValue>>(this) {
            @Override
            protected KeyValuePair<TKey, TValue> current(Map.Entry<TKey, TValue> entry) {
                return new KeyValuePair<TKey, TValue>(entry.getKey(), entry.getValue());
            }
        };
    }

    public CollectionIterator<KeyValuePair<TKey, TValue>> entries() {
        return getEnumerator();
    }

    public CollectionIterator<KeyValuePair<TKey, TValue>> entryIterator() {
        return getEnumerator();
    }

    public CollectionIterator<KeyValuePair<TKey, TValue>> getEntryIterator() {
        return getEnumerator();
    }

    public CollectionIterator<KeyValuePair<TKey, TValue>> iterateEntries() {
        return getEnumerator();
    }

    /**
     * Key wrapper whose equality and hash come from the map's comparer.
     */
    private final class ComparedKey {
        private final Object key;

        ComparedKey(Object key) {
            this.key = key;
        }

        @Override
        @SuppressWarnings("unchecked")
        public boolean equals(Object obj) {
            // Only another ComparedKey can match; the two raw keys are compared through keysEqual.
            return obj instanceof ByteKeyedMap.ComparedKey && comparer.keysEqual(key, ((ComparedKey) obj).key);
        }

        @Override
        @SuppressWarnings("unchecked")
        public int hashCode() {
            // The comparer must give equal hashKey results for keys it calls equal, or lookups in
            // storedKeys miss them.
            return comparer.hashKey(key);
        }
    }

    /**
     * Resettable walk over the map's entries, in insertion order.
     */
    private abstract static class EntryIterator<K, V, E> implements CollectionIterator<E> {
        private final Map<K, V> map;
        /**
         * Replaced by reset, so not final.
         */
        private Iterator<Map.Entry<K, V>> inner;

        EntryIterator(Map<K, V> map) {
            this.map = map;
            // The LinkedHashMap entry iterator fails fast: a change to the map other than through
            // remove below makes the next call throw ConcurrentModificationException.
            this.inner = map.entrySet().iterator();
        }

        protected abstract E current(Map.Entry<K, V> entry);

        @Override
        public boolean hasNext() {
            return inner.hasNext();
        }

        @Override
        public E next() {
            // Past the last entry, the inner iterator throws NoSuchElementException.
            return current(inner.next());
        }

        @Override
        public void remove() {
            // Removes the entry last returned by next; the only removal that lets the walk go on.
            inner.remove();
        }

        @Override
        public void reset() {
            // A fresh iterator restarts at the first entry and also works after the map has
            // changed.
            inner = map.entrySet().iterator();
        }

        /**
         * Nothing is held that needs releasing.
         */
        @Override
        public void dispose() {
        }
    }

    /**
     * Live view of the keys.
     */
    public static class KeyCollection<K, V> implements CodewordSequence<K>, IEnumerable<K> {
        private final ByteKeyedMap<K, V> map;

        KeyCollection(ByteKeyedMap<K, V> map) {
            this.map = map;
        }

        public int size() {
            return map.size();
        }

        public boolean contains(K key) {
            // Goes through the map's containsKey, so the comparer applies here too.
            return map.containsKey(key);
        }

        public void copyTo(K[] array, int index) {
            // Keys come in insertion order; array needs size() slots from index on.
            for (K key : map.keySet()) {
                array[index++] = key;
            }
        }

        @Override
        public KeyIterator<K, V> iterator() {
            return new KeyIterator<K, V>(map);
        }

        public KeyIterator<K, V> getEnumerator() {
            return iterator();
        }

        public KeyIterator<K, V> enumerate() {
            return iterator();
        }

        public static class KeyIterator<K, V> extends EntryIterator<K, V, K> {
            KeyIterator(ByteKeyedMap<K, V> map) {
                super(map);
            }

            @Override
            protected K current(Map.Entry<K, V> entry) {
                // Yields only the key of each entry, in insertion order.
                return entry.getKey();
            }
        }
    }

    /**
     * Live view of the values.
     */
    public static class ValueCollection<K, V> extends AbstractCollection<V> implements CodewordSequence<V>, IEnumerable<V> {
        private final ByteKeyedMap<K, V> map;

        ValueCollection(ByteKeyedMap<K, V> map) {
            this.map = map;
        }

        /**
         * Together with iterator, this is all AbstractCollection needs to supply contains, toArray
         * and the rest.
         */
        @Override
        public int size() {
            return map.size();
        }

        /**
         * Walks this view's own iterator, so values come in the map's insertion order; array needs
         * size() slots from index on.
         */
        public void copyTo(V[] array, int index) {
            for (V value : this) {
                array[index++] = value;
            }
        }

        @Override
        public CollectionIterator<V> iterator() {
            return new EntryIterator<K, V, V>(map) {
                @Override
                protected V current(Map.Entry<K, V> entry) {
                    return entry.getValue();
                }
            };
        }

        public CollectionIterator<V> getEnumerator() {
            return iterator();
        }
    }
}
