/*
 * Thin wrapper over a java.util.HashMap with put, lookup and removal helpers, constructors from
 * key-value pairs or another wrapper, and a tryGetValue that reports a lookup through a
 * one-element array.
 */
package com.aspose.omr.maps;

import com.aspose.omr.isbn.Pair;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HashMapWrapper<T, V> {
    private Map<T, V> map = new HashMap<T, V>();

    public HashMapWrapper() {
    }

    public HashMapWrapper(Pair<T, V>... pair) {

        // Pairs are put in order, so a repeated key keeps the value of its last pair.
        for (int i = 0; i < pair.length; i++) {
            Pair p = pair[i];
            map.put((T) p.first, (V) p.second);
        }
    }

    public HashMapWrapper(HashMapWrapper<T, V> hashMapWrapper) {
        // Entries are copied one by one into a new map; the values themselves are shared with the
        // source.
        for (Object t : hashMapWrapper.keys()) {
            this.put((T) t, hashMapWrapper.get((T) t));
        }
    }

    public V get(T key) {
        return map.get(key);
    }

    public void put(T key, V value) {
        map.put(key, value);
    }

    public boolean containsKey(T key) {
        return map.containsKey(key);
    }

    /**
     * Same effect as put.
     */
    public void store(T key, V value) {
        map.put(key, value);
    }

    public Set<T> keys() {
        // HashMap's key set is a live view, so removing from it removes map entries.
        return map.keySet();
    }

    public int count() {
        return map.size();
    }

    public Collection<V> values() {
        return map.values();
    }

    public void remove(T key) {
        map.remove(key);
    }


    public boolean tryGetValue(T key, V[] value) {
        // Presence is tested with containsKey, so a key mapped to null yields true with null
        // stored; value must have at least one slot, and value[0] is left untouched when the key
        // is absent.
        boolean found = containsKey(key);
        if (found) {
            value[0] = get(key);
        }
        return found;
    }

    public void clear() {
        map.clear();
    }
}
