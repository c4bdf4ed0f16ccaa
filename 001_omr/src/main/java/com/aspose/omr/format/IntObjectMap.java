/*
 * Map from int to Object that keeps its keys sorted in one array, with the values in a parallel
 * array. Lookups binary-search the first size keys through ArrayUtils. Inserting and removing
 * shift the tails of both arrays, and capacity doubles when the arrays are full.
 */
package com.aspose.omr.format;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;

public class IntObjectMap implements Cloneable {

    /**
     * Keys are unique and ascending within [0, size), and values[i] belongs to keys[i].
     */
    private int[] keys;
    private Object[] values;
    private int size;

    private static final int DEFAULT_CAPACITY = 16;

    public IntObjectMap() {
        keys = new int[DEFAULT_CAPACITY];
        values = new Object[DEFAULT_CAPACITY];
    }

    /**
     * A capacity of 0 is allowed; the first insert grows the arrays to DEFAULT_CAPACITY.
     */
    public IntObjectMap(int initialCapacity) {
        if (initialCapacity < 0) {
            throw new ArgumentOutOfRangeException("initialCapacity");
        }
        keys = new int[initialCapacity];
        values = new Object[initialCapacity];
    }

    /**
     * A duplicate key throws, unlike put; ~i is the slot that keeps the keys in order.
     */
    public final void add(int key, Object value) {
        int i = ArrayUtils.binarySearch(this.keys, 0, this.size, key);
        if (i >= 0) {
            throw new ArgumentException("duplicate");
        }
        this.insertAt(~i, key, value);
    }

    public final int getCapacity() {
        return keys.length;
    }

    /**
     * The capacity can never drop below size. A value of 0, which is reachable only when the map
     * is empty, resets the arrays to DEFAULT_CAPACITY, so trimToSize on an empty map leaves 16
     * slots.
     */
    public final void setCapacity(int value) {
        if (value != keys.length) {
            if (value < size) {
                throw new ArgumentOutOfRangeException("value");
            }
            if (value > 0) {
                int[] array1 = new int[value];
                Object[] array2 = new Object[value];
                if (this.size > 0) {
                    ArrayBase.copyRange(keys, 0, array1, 0, size);
                    ArrayBase.copyRange(values, 0, array2, 0, size);
                }
                keys = array1;
                values = array2;
            } else {
                keys = new int[DEFAULT_CAPACITY];
                values = new Object[DEFAULT_CAPACITY];
            }
        }
    }

    public final int getSize() {
        return size;
    }

    public final void clear() {
        size = 0;
        keys = new int[DEFAULT_CAPACITY];
        values = new Object[DEFAULT_CAPACITY];
    }

    /**
     * The result has this map's capacity but no entries, and this map is left unchanged.
     */
    public final IntObjectMap copy() {
        IntObjectMap id = (IntObjectMap) cloneObject();
        id.size = 0;
        id.keys = new int[keys.length];
        id.values = new Object[values.length];
        return id;
    }

    public final boolean containsKey(int key) {
        return indexOfKey(key) >= 0;
    }

    public final boolean hasKey(int key) {
        return indexOfKey(key) >= 0;
    }

    public final boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    /**
     * Doubles the capacity, or starts at 16 from zero, but never goes below min; a full 16-slot
     * map grows to 32.
     */
    private void ensureCapacity(int min) {
        int newCapacity = keys.length == 0 ? DEFAULT_CAPACITY : keys.length * 2;
        if (newCapacity < min) newCapacity = min;
        setCapacity(newCapacity);
    }

    public final Object valueAt(int index) {
        if (index < 0 || index >= size) {
            throw new ArgumentOutOfRangeException("index");
        }
        return values[index];
    }

    public final int keyAt(int index) {
        if (index < 0 || index >= size) {
            throw new ArgumentOutOfRangeException("index");
        }
        return keys[index];
    }

    public final Object get(int key) {
        int i = this.indexOfKey(key);
        return i >= 0 ? values[i] : null;
    }

    public final void put(int key, Object value) {
        int i = ArrayUtils.binarySearch(this.keys, 0, this.size, key);
        if (i >= 0) {
            this.values[i] = value;
            return;
        }

        this.insertAt(~i, key, value);
    }

    /**
     * Every miss becomes -1, which drops the insertion point that binarySearch encodes.
     */
    public final int indexOfKey(int key) {
        int index = ArrayUtils.binarySearch(keys, 0, size, key);
        return index >= 0 ? index : -1;
    }

    public final int indexOfValue(Object value) {
        return ArrayBase.indexOfValue(values, value, 0, size);
    }

    /**
     * The arrays grow before the shift so the tail has room. Example: inserting key 5 into {1,4,7}
     * at index 2 moves 7 to slot 3, giving {1,4,5,7}.
     */
    private void insertAt(int index, int key, Object value) {
        if (size == keys.length) {
            ensureCapacity(size + 1);
        }
        if (index < size) {
            ArrayBase.copyRange(keys, index, keys, index + 1, size - index);
            ArrayBase.copyRange(values, index, values, index + 1, size - index);
        }
        keys[index] = key;
        values[index] = value;
        size++;
    }

    /**
     * The tail shifts left, and the freed last slot is cleared so the map no longer references the
     * removed value.
     */
    public final void removeAt(int index) {
        if (index < 0 || index >= size) {
            throw new ArgumentOutOfRangeException("index");
        }
        size--;
        if (index < size) {
            ArrayBase.copyRange(keys, index + 1, keys, index, size - index);
            ArrayBase.copyRange(values, index + 1, values, index, size - index);
        }
        keys[size] = 0;
        values[size] = null;
    }

    public final void remove(int key) {
        int index = indexOfKey(key);
        if (index >= 0) {
            removeAt(index);
        }
    }

    /**
     * Only the value changes, so the key order is unaffected.
     */
    public final void setValueAt(int index, Object value) {
        if (index < 0 || index >= size) {
            throw new ArgumentOutOfRangeException("index");
        }
        values[index] = value;
    }

    public final void trimToSize() {
        setCapacity(size);
    }

    protected Object cloneObject() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e); // cannot happen, the class is Cloneable
        }
    }
}
