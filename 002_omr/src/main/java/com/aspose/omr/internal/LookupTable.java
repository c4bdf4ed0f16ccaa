/*
 * Wraps a LinkedHashMap and adapts it to the enumerator and Copyable interfaces. The key and value
 * views and the enumerator all read the live map, so they see later stores and removals.
 */
package com.aspose.omr.internal;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A table of values by key that keeps the order in which keys were first stored.
 */
class LookupTable implements ISized {
    /**
     * Storing an existing key again keeps its first position, as LinkedHashMap does in insertion
     * order.
     */
    private final LinkedHashMap<Object, Object> entries = new LinkedHashMap<Object, Object>();

    /**
     * The value stored under key, or null.
     */
    public Object lookup(Object key) {
        // Returns null both for a missing key and for a stored null; hasKey tells them apart.
        return entries.get(key);
    }

    /**
     * Stores value under key, replacing the value stored before.
     */
    public void store(Object key, Object value) {
        entries.put(key, value);
    }

    public boolean hasKey(Object key) {
        return entries.containsKey(key);
    }

    public void clearAll() {
        entries.clear();
    }

    public int size() {
        return entries.size();
    }

    /**
     * The keys, as a live view of the table.
     */
    public Copyable getKeys() {
        return copyableOf(entries.keySet());
    }

    /**
     * The values, as a live view of the table.
     */
    public Copyable getValues() {
        return copyableOf(entries.values());
    }

    public IDictionaryEnumerator getEnumerator() {
        // The iterator is fail-fast: storing a new key or calling clearAll during enumeration
        // makes the next step throw ConcurrentModificationException, while remove through the
        // enumerator is allowed.
        final Iterator<Map.Entry<Object, Object>> iterator = entries.entrySet().iterator();
        return new IDictionaryEnumerator() {
            private MapEntry current;

            public boolean hasNext() {
                return iterator.hasNext();
            }

            public MapEntry nextEntry() {
                Map.Entry<Object, Object> entry = iterator.next();
                // The entry is copied, so getKey and getValue keep the values seen at this step;
                // before the first step they throw NullPointerException.
                current = new MapEntry(entry.getKey(), entry.getValue());
                return current;
            }

            public Object next() {
                return nextEntry();
            }

            public void remove() {
                iterator.remove();
            }

            public Object getKey() {
                return current.getKey();
            }

            public Object getValue() {
                return current.getValue();
            }
        };
    }

    private static Copyable copyableOf(final Collection<Object> items) {
        return new Copyable() {
            public void copyTo(ManagedArray array, int index) {
                for (Object item : items) {
                    // Writes in table order from index upward, one slot per item.
                    array.setElementAt(item, index++);
                }
            }
        };
    }
}
