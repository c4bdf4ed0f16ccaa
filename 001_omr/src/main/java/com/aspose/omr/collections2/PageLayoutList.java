/*
 * Wraps an ArrayList as an untyped list read and written by index, with many alias methods that
 * all route to a few core ones. Every change through set, add, insert, removeAt or clear
 * increments version; each enumerator records version when it is made and throws
 * ConcurrentModificationException on its next call once the two differ. A separate capacity field
 * remembers the requested capacity, since ArrayList does not report its own.
 */
package com.aspose.omr.collections2;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.NetType;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

/**
 * Untyped growable list of objects, read and written by index.
 */
public class PageLayoutList implements IList, Cloneable {
    private ArrayList<Object> items;
    /**
     * Last capacity asked for by a constructor or setCapacity; getCapacity covers the case where
     * the size has passed it.
     */
    private int capacity;
    /**
     * Incremented by every change, so an enumerator can tell that the list changed under it.
     */
    private int version;

    public PageLayoutList() {
        this(0);
    }

    public PageLayoutList(int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException("Capacity must be non-negative.");
        }
        items = new ArrayList<Object>(capacity);
        this.capacity = capacity;
    }

    public PageLayoutList(ICollection source) {
        // Sized to the source, then every item goes through add, one version step each.
        this(source.size());
        addRange(source);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public boolean isFixedSize() {
        return false;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        return this;
    }

    /**
     * The number of items the list holds before it must grow; never less than its size.
     */
    public int getCapacity() {
        // Example: new PageLayoutList(4) holding 6 items reports 6; holding 2 items it reports 4.
        return Math.max(capacity, items.size());
    }

    public void setCapacity(int value) {
        // Going below the item count would lose items, so it is refused; ensureCapacity only grows
        // the backing array, so a smaller valid value just updates the field.
        if (value < items.size()) {
            throw new IllegalArgumentException("Capacity cannot be less than the number of items.");
        }
        items.ensureCapacity(value);
        capacity = value;
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    public Object getItem(int index) {
        return get(index);
    }

    public Object get_Item(int index) {
        return get(index);
    }

    @Override
    public void set(int index, Object value) {
        items.set(index, value);
        // Counted as a change though the size stays the same, so an open enumerator fails after a
        // replacement.
        version++;
    }

    public void setItem(int index, Object value) {
        set(index, value);
    }

    /**
     * Appends value; returns its index.
     */
    @Override
    public int add(Object value) {
        items.add(value);
        version++;
        // The new item is last, so on a list of 3 items this returns 3.
        return items.size() - 1;
    }

    public int addItem(Object value) {
        return add(value);
    }

    public void addRange(TypedIterable source) {
        for (Object item : source) {
            add(item);
        }
    }

    @Override
    public void insert(int index, Object value) {
        // index may equal size, which appends; later items shift up one place.
        items.add(index, value);
        version++;
    }

    @Override
    public void removeAt(int index) {
        items.remove(index);
        version++;
    }

    /**
     * Removes the first item equal to value, if any.
     */
    public void remove(Object value) {
        // Matches by equals, a null value matching a null item; only the first match is removed.
        int index = items.indexOf(value);
        if (index >= 0) {
            removeAt(index);
        }
    }

    @Override
    public void remove2(Object value) {
        remove(value);
    }

    public void removeItem(Object value) {
        remove(value);
    }

    @Override
    public void clear() {
        items.clear();
        version++;
    }

    @Override
    public boolean contains(Object value) {
        return items.contains(value);
    }

    @Override
    public int indexOf(Object value) {
        return items.indexOf(value);
    }

    @Override
    public void copyTo(ArrayBase array, int index) {
        for (int i = 0; i < items.size(); i++) {
            // Item i goes to slot index+i, so array needs size() slots from index on.
            array.set(index + i, items.get(i));
        }
    }

    public void copyTo(ArrayBase array) {
        copyTo(array, 0);
    }

    public Object[] toArray() {
        return items.toArray();
    }

    /**
     * The items in a new array of the given element type; for a primitive type the boxed items
     * are stored unboxed.
     */
    public ArrayBase toArray(NetType elementType) {
        ArrayBase array = ArrayBase.createArray(elementType, items.size());
        copyTo(array, 0);
        return array;
    }

    /**
     * A shallow copy: a new list holding the same items.
     */
    @Override
    public Object clone() {
        // The copy has its own ArrayList holding the same item references, so adds and removes on
        // one do not show in the other.
        PageLayoutList copy = new PageLayoutList(getCapacity());
        copy.items.addAll(items);
        return copy;
    }

    @Override
    public ResettableIterator iterator() {
        return new ResettableIterator() {
            private int next;
            // Version at the moment the enumerator is made; every call compares it with the list's
            // current version.
            private final int expectedVersion = version;

            @Override
            public boolean hasNext() {
                checkVersion();
                return next < items.size();
            }

            @Override
            public Object next() {
                checkVersion();
                if (next >= items.size()) {
                    throw new NoSuchElementException();
                }
                return items.get(next++);
            }

            @Override
            public void reset() {
                // Checked here too, so after a change even reset throws and a new enumerator is
                // needed.
                checkVersion();
                next = 0;
            }

            private void checkVersion() {
                if (expectedVersion != version) {
                    throw new ConcurrentModificationException("Collection was modified; enumeration operation may not execute.");
                }
            }
        };
    }
}
