/*
 * Stores keys and values in two parallel lists that share indexes. add finds the insertion point
 * by binary search with the comparer, and getByIndex and removeAt address both lists at the same
 * index.
 */
package com.aspose.omr.internal;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Key/value pairs kept in key order; a key that compares equal to one already held is not added.
 */
class SortedList {
    private final Comparator<Object> comparer;
    private final ArrayList<Object> keys = new ArrayList<Object>();
    private final ArrayList<Object> values = new ArrayList<Object>();

    public SortedList(Comparator<Object> comparer) {
        this.comparer = comparer;
    }

    public int size() {
        return keys.size();
    }

    public void add(Object key, Object value) {
        int low = 0;
        int high = keys.size() - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int order = comparer.compare(keys.get(mid), key);
            if (order == 0) {
                // An equal key leaves the list unchanged and the new value is discarded.
                return;
            }
            if (order < 0) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        // low is the insertion point: adding 4 to keys [1, 3, 5] ends with low 2, giving [1, 3, 4,
        // 5].
        keys.add(low, key);
        values.add(low, value);
    }

    public Object getByIndex(int index) {
        return values.get(index);
    }

    public void removeAt(int index) {
        keys.remove(index);
        values.remove(index);
    }

    public SortedList copy() {
        SortedList copy = new SortedList(comparer);
        copy.keys.addAll(keys);
        copy.values.addAll(values);
        return copy;
    }
}
