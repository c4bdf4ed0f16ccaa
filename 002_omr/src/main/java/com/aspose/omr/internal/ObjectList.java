package com.aspose.omr.internal;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * List collection implementation : reference-use payload.
 *
 * @param <T>
 *     Inner element type.
 */
@SuppressWarnings("all")
public class ObjectList<T> implements ListCollection<T>, List<T> {
    /**
     * Inner array.
     */
    private Object[] items;

    /**
     * Actual count.
     */
    private int count;

    /**
     * Actual version.
     */
    private int version;

    /**
     * One zero-length array is shared by every new list. Nothing can be stored in it, and the
     * first append replaces it with a real array.
     */
    static Object[] EMPTY = new Object[0];

    /**
     * Creates an empty list.
     */
    public ObjectList() {
        items = EMPTY;
    }

    /**
     * Private constructor.
     *
     * @param data The array to adopt.
     * @param size The initial count.
     */
    private ObjectList(T[] data, int size) {
        items = data;
        count = size;
    }

    /**
     * Appends element to arrays tail.
     *
     * @param obj What to append.
     */
    public void append(T obj) {
        // The array grows only when it is full. Otherwise the element goes into the next free
        // slot.
        if (count == items.length) {
            ensureCapacity(1);
        }
        items[count++] = obj;
        ++version;
    }

    /**
     * Helper method to ensure array capacity.
     *
     * @param goal Number of additional slots needed.
     */
    private void ensureCapacity(int goal) {
        int need = count + goal;
        if (need > items.length) {
            // The capacity doubles, but is never below 4, and never below the number of slots
            // needed. For example capacity 0 becomes 4, and capacity 4 becomes 8.
            int comfy = Math.max(capacity() << 1, 4);
            setCapacity(Math.max(comfy, need));
        }
    }

    /**
     * Helper method to validate index and length parameters satisfy a valid range for list.
     *
     * @param start Index parameter that addresses the start index.
     * @param length Optional length parameter that specifies a number of items to consider.
     * @exception ArgumentOutOfRangeException
     *     Index is not within the list bounds.
     */
    private void checkRange(int start, int length) {
        if (start < 0) {
            throw new ArgumentOutOfRangeException("Parameter name: index");
        } else if (length < 0) {
            throw new ArgumentOutOfRangeException("Parameter name: count");
        } else if ((start & 0xffffffffL) + (length & 0xffffffffL)
                > (count & 0xffffffffL)) {
            throw new ArgumentOutOfRangeException("index and count exceed length of list");
        }
    }

    /**
     * List implementation of the clear.
     */
    public void clear() {
        // Every slot is nulled, not just the used ones, so no references are kept. The capacity
        // stays the same.
        ArrayHelper.clear(items, 0, items.length);
        count = 0;
        ++version;
    }

    /**
     * Produces enumerator.
     *
     * @return Iterator instance.
     */
    public ListEnumerator<T> newEnumerator() {
        return new ListEnumerator(this);
    }

    /**
     * Copies range of elements.
     *
     * @param start
     *     Index parameter that addresses the start index of the range.
     * @param length
     *     Optional length parameter that specifies a number of items to consider.
     * @return Collection copy.
     */
    public ObjectList<T> copyRange(int start, int length) {
        // The new list adopts the copied array, so its capacity equals length. Later changes to
        // either list do not affect the other.
        checkRange(start, length);
        Object[] data = new Object[length];
        ManagedArray.copy(ManagedArray.wrap(items), start, ManagedArray.wrap(data), 0, length);
        return new ObjectList<T>((T[]) data, length);
    }

    /**
     * Generic collection helper: searched value occurrence within array.
     *
     * @param value
     *     A value to look for.
     * @return
     *     Values index, or -1 if it has not been found.
     */
    public int indexOfValue(T value) {
        return ManagedArray.indexOf(items, value, 0, count);
    }

    /**
     * Generic collection helper : used during collection alteration. Shifts underlying array elements data.
     *
     * @param index
     *     Index at which shifting going to begin.
     * @param shift
     *     Number of positions to shift.
     */
    private void shiftElements(int index, int shift) {
        // A positive shift opens a gap at index, and the caller must have made room first. A
        // negative shift moves the source start past the removed slots. For example, with count 5,
        // index 2 and shift -1, items 3..4 move to 2..3, count becomes 4, and slot 4 is nulled.
        if (shift < 0) {
            index -= shift;
        }
        if (index < count) {
            ManagedArray.copy(ManagedArray.wrap(items), index, ManagedArray.wrap(items), index + shift, count - index);
        }
        count += shift;
        if (shift < 0) {
            ArrayHelper.clear(items, count, -shift);
        }
    }

    /**
     * Helper method to validate index passed.
     *
     * @param index
     *     The index to verify.
     * @exception
     *     ArgumentOutOfRangeException
     *     Index is not within the list bounds.
     */
    private void checkIndex(int index) {
        // index == count is allowed, because it addresses the slot just past the end for inserts.
        if (index < 0 || (index & 0xffffffffL) > (count & 0xffffffffL)) {
            throw new ArgumentOutOfRangeException("Parameter name: index");
        }
    }

    /**
     * List implementation of the insertAt.
     *
     * @param index
     *     Index at which to insert value.
     * @param value
     *     A value to insert.
     * @exception
     *     ArgumentOutOfRangeException
     *     Index is not within the list bounds.
     */
    public void insertAt(int index, T value) {
        checkIndex(index);
        // The capacity must be ensured before shifting, because shiftElements writes up to index
        // count.
        if (count == items.length) {
            ensureCapacity(1);
        }
        shiftElements(index, 1);
        items[index] = value;
        ++version;
    }

    /**
     * Generic collection helper: returns a last index of the item occurrence.
     *
     * @param item
     *     A value to look for.
     * @return
     *     The index number of a last occurrence, or -1 if it was not found.
     */
    public int lastIndexOf(Object item) {
        // The search goes backward from the last used slot across all count elements.
        return (count == 0) ? -1 : ArrayHelper.lastIndexOf(items, item, count - 1, count);
    }

    /**
     * Removes the first occurrence of a value.
     *
     * @param value A value to be removed.
     * @return True, if the value was found and removed.
     */
    public boolean removeItem(T value) {
        int index = indexOfValue(value);
        if (index != -1) {
            removeAt(index);
        }
        return index != -1;
    }

    /**
     * Removes the element at the given position.
     *
     * @param index
     *     Position of the element to remove.
     * @exception
     *     ArgumentOutOfRangeException
     *     Index is not within the list bounds.
     */
    public void removeAt(int index) {
        // Unlike checkIndex, this requires index < count, because only existing elements can be
        // removed.
        if (index < 0 || (index & 0xffffffffL) >= (count & 0xffffffffL)) {
            throw new ArgumentOutOfRangeException("Parameter name: index");
        }
        shiftElements(index, -1);
        ArrayHelper.clear(items, count, 1);
        ++version;
    }

    /**
     * Produces a general array that retains a copy of collection data.
     *
     * @param pattern Array prototype.
     * @return Array instance.
     */
    public <T> T[] toArray(T[] pattern) {
        // If the pattern is too short, a new array of the pattern's runtime type is returned.
        // Otherwise the pattern is filled, and a null is written after the last element.
        if (pattern.length < count) {
            return (T[]) Arrays.copyOf(items, count, pattern.getClass());
        }
        System.arraycopy(items, 0, pattern, 0, count);
        if (pattern.length > count) {
            pattern[count] = null;
        }
        return pattern;
    }

    /**
     * List implementation of the capacity.
     */
    public int capacity() {
        return items.length;
    }

    /**
     * Changes inner array capacity.
     *
     * @param size
     *     New size of array.
     * @exception
     *     ArgumentOutOfRangeException
     *     New size is less that list data size.
     */
    public void setCapacity(int size) {
        // The capacity cannot drop below count. The masked compare also rejects a negative size,
        // because its unsigned value is huge.
        if ((size & 0xffffffffL) < (count & 0xffffffffL)) {
            throw new ArgumentOutOfRangeException();
        }
        items = Arrays.copyOf(items, size);
    }

    /**
     * List implementation of the size.
     */
    public int size() {
        return count;
    }

    /**
     * List implementation of the itemAt.
     *
     * @param index
     *     Index number of an element.
     * @return
     *     Value found at the index.
     * @exception
     *     ArgumentOutOfRangeException
     *     Index is not within the list bounds.
     */
    @SuppressWarnings("unchecked")
    public T elementAt(int index) {
        // The unsigned compare also rejects negative indexes. For example -1 becomes 4294967295,
        // which is above any count.
        if ((index & 0xffffffffL) >= (count & 0xffffffffL)) {
            throw new ArgumentOutOfRangeException("Parameter name: index");
        }
        return (T) items[index];
    }

    /**
     * Replaces the element at the specified index.
     *
     * @param index
     *     Index of the element to replace.
     * @param value
     *     A new element value.
     */
    public void replaceAt(int index, T value) {
        checkIndex(index);
        // checkIndex accepts count for inserts, but replacing requires an existing element.
        if (index == count) {
            throw new ArgumentOutOfRangeException("Parameter name: index");
        }
        items[index] = value;
        ++version;
    }

    /**
     * Returns a flag that indicates if list is empty or not.
     *
     * @return
     *     True, if list is empty, false otherwise.
     */
    public boolean isEmpty() {
        return count == 0;
    }

    /**
     * Checks whether the list contains the item.
     *
     * @param item A value to look for.
     * @return True, if value is found, false otherwise.
     */
    public boolean contains(Object item) {
        // A null item is matched by reference, because null has no equals method to call.
        if (item == null) {
            for (int i = 0; i < count; ++i) {
                if (items[i] == null) {
                    return true;
                }
            }
            return false;
        }
        for (int i = 0; i < count; ++i) {
            if (items[i] != null && items[i].equals(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Typed variant of contains.
     *
     * @param item A value to occur in list.
     * @return The result of contains.
     */
    @SuppressWarnings("all")
    public boolean containsValue(T item) {
        return contains(item);
    }

    public Object[] toArray() {
        Object[] clone = new Object[count];
        System.arraycopy(items, 0, clone, 0, count);
        return clone;
    }

    /**
     * This always returns true, because append always adds one element.
     */
    public boolean add(T obj) {
        int size = count;
        append(obj);
        return size != count;
    }

    @SuppressWarnings("unchecked")
    public boolean remove(Object obj) {
        // Success is read from the size change, because removeItem removes at most one matching
        // element.
        int size = count;
        removeItem((T) obj);
        return size != count;
    }

    public boolean containsAll(Collection<?> coll) {
        for (Object x: coll) {
            if (!contains(x)) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("all")
    public boolean addAll(Collection<? extends T> coll) {
        // Each element is inserted at the current end in collection order. Every insert bumps the
        // version.
        int i = size();
        int initSize = size();
        for (Object x: coll)
            insertAt(i++, (T) x);
        return (initSize != size());
    }

    @SuppressWarnings("all")
    public boolean addAll(int index, Collection<? extends T> coll) {
        // The elements go in consecutive positions from index, keeping their order. The index is
        // only checked on the first insert, so an empty collection never checks it.
        int i = index;
        int initSize = size();
        for (Object x: coll)
            insertAt(i++, (T) x);
        return (initSize != size());
    }

    @SuppressWarnings("unchecked")
    public boolean removeAll(Collection<?> coll) {
        int initSize = size();
        for (Object x: coll) {
            while (remove(x)) {
            }
        }
        return (initSize != size());
    }

    public boolean retainAll(Collection<?> coll) {
        int initSize = size();
        // The loop runs over a snapshot, so removals do not disturb it. Each copy of a duplicate
        // in the snapshot removes one occurrence.
        for (Object x: toArray())
            if (!coll.contains(x)) {
                remove(x);
            }
        return (initSize != size());
    }

    public T get(int index) {
        return elementAt(index);
    }

    public T set(int index, T x) {
        // elementAt validates the index and captures the old value before it is replaced.
        T prev = elementAt(index);
        replaceAt(index, x);
        return prev;
    }

    public void add(int index, T x) {
        insertAt(index, x);
    }

    public T remove(int index) {
        T prev = elementAt(index);
        removeAt(index);
        return prev;
    }

    @SuppressWarnings("unchecked")
    public int indexOf(Object x) {
        if (x == null) {
            for (int i = 0; i < count; i++)
                if (items[i] == null) {
                    return i;
                }
        } else {
            for (int i = 0; i < count; i++)
                if (items[i] != null && items[i].equals(x)) {
                    return i;
                }
        }
        return -1;
    }

    public ListIterator listIterator() {
        return new ListItr(0);
    }

    public ListIterator listIterator(int index) {
        return new ListItr(index);
    }

    /**
     * This returns an independent copy, not a view. A negative span is rejected by checkRange.
     */
    public List<T> subList(int fromIndex, int toIndex) {
        return copyRange(fromIndex, toIndex - fromIndex);
    }

    public Enumerable enumerator() {
        return newEnumerator();
    }

    public Iterator iterator() {
        return newEnumerator();
    }

    /**
     * These iterators keep no version stamp. A change is noticed only when the cursor falls
     * outside the current array.
     */
    private class ListIteratorBase<T> implements Iterator<T> {
        int cursor;
        int lastReturned = -1;
        final ObjectList list;

        private ListIteratorBase() {
            list = ObjectList.this;
        }

        public boolean hasNext() {
            return cursor != size();
        }

        @SuppressWarnings("unchecked")
        public T next() {
            int i = cursor;
            if (i >= size())
                throw new NoSuchElementException();
            // The array is re-read on every call, because growing the list replaces it.
            Object[] elements = ObjectList.itemsOf(list);
            if (i >= elements.length)
                throw new ConcurrentModificationException();
            cursor = i + 1;
            lastReturned = i;
            return (T) elements[lastReturned];
        }

        public void remove() {
            if (lastReturned < 0)
                throw new IllegalStateException();
            try {
                list.remove(lastReturned);
                // The cursor steps back to the removed slot, so the element that shifted into it
                // is not skipped.
                cursor = lastReturned;
                lastReturned = -1;
            } catch (IndexOutOfBoundsException cannotHappen) {
                throw new ConcurrentModificationException();
            }
        }
    }

    private class ListItr extends ListIteratorBase<T> implements ListIterator<T> {
        final ObjectList owner;

        ListItr(int pos) {
            owner = ObjectList.this;
            cursor = pos;
        }

        public boolean hasPrevious() {
            return cursor != 0;
        }

        public int nextIndex() {
            return cursor;
        }

        public int previousIndex() {
            return cursor - 1;
        }

        @SuppressWarnings("unchecked")
        public T previous() {
            int i = cursor - 1;
            if (i < 0)
                throw new NoSuchElementException();
            Object[] elements = ObjectList.itemsOf(owner);
            if (i >= elements.length)
                throw new ConcurrentModificationException();
            cursor = i;
            lastReturned = i;
            return (T) elements[i];
        }

        public void set(T o) {
            if (lastReturned < 0)
                throw new IllegalStateException();
            try {
                owner.set(lastReturned, o);
            } catch (IndexOutOfBoundsException cannotHappen) {
                throw new ConcurrentModificationException();
            }
        }

        public void add(T o) {
            try {
                int i = cursor;
                // The new element goes in before the cursor, so next() returns the element that
                // followed it. set and remove are refused until the cursor moves again.
                owner.add(i, o);
                cursor = i + 1;
                lastReturned = -1;
            } catch (IndexOutOfBoundsException cannotHappen) {
                throw new ConcurrentModificationException();
            }
        }
    }

    /**
     * These static accessors let the static nested ListEnumerator read the private state.
     */
    static int sizeOf(ObjectList h) {
        return h.count;
    }

    static Object[] itemsOf(ObjectList h) {
        return h.items;
    }

    static int versionOf(ObjectList h) {
        return h.version;
    }

    /**
     * Concrete enumerator for underlying lists.
     *
     * @param <T>
     *     Inner list element type.
     */
    public static class ListEnumerator<T> extends TypedSlot implements ResettableIterator<T>, IDisposable {
        /**
         * Is going to be enumerated.
         */
        private ObjectList<T> list;

        /**
         * Current cursor.
         */
        private int index;

        /**
         * Current version stamp of list.
         */
        private int version;

        /**
         * Current position element.
         */
        private T current;

        /**
         * Creates an enumerator over an empty list.
         */
        public ListEnumerator() {
            // An unbound enumerator walks an empty list, so its hasNext returns false.
            list = new ObjectList<T>();
        }

        /**
         * Creates an enumerator over the given list.
         *
         * @param list
         *     The list to be wrapped.
         */
        ListEnumerator(ObjectList<T> list) {
            this();
            this.list = list;
            // A modification made after this snapshot makes hasNext throw.
            version = versionOf(list);
        }

        /**
         * Implement: IDisposable.
         */
        public void dispose() {
        }

        /**
         * Advances to the next element.
         */
        public boolean hasNext() {
            // hasNext both advances the cursor and loads current, so it must be called before each
            // next.
            if (version != versionOf(list)) {
                throw new InvalidStateError("Collection was modified; enumeration operation may not execute.");
            } else if (index < 0) {
                return false;
            } else if (index < sizeOf(list)) {
                current = (T) itemsOf(list)[index++];
                return true;
            }
            // After the end, the index is parked at size + 1, so later next calls throw and
            // hasNext keeps returning false.
            index = sizeOf(list) + 1;
            return false;
        }

        /**
         * Implement: Iterator.
         */
        public T next() {
            if (index < 0 || index >= sizeOf(list) + 1) {
                throw new InvalidStateError("Enumeration has either not started or has already finished.");
            }
            // Repeated calls return the same element without advancing.
            return current;
        }

        /**
         * Implement: Iterator.
         */
        public void remove() {
            throw new NotImplementedException();
        }

        /**
         * Copies presentation state copy to receiver.
         *
         * @param other
         *     The object container of new state.
         */
        public void copyTo(ListEnumerator<T> other) {
            // The copy shares the same list and continues from the same position and version.
            other.list = list;
            other.index = index;
            other.version = version;
            other.current = current;
        }

        /**
         * Creates presentation state copy.
         *
         * @return Copy of original presentation object.
         */
        public ListEnumerator<T> duplicate() {
            ListEnumerator ret = new ListEnumerator<T>();
            this.copyTo(ret);
            return ret;
        }

        /**
         * Clones presentation object.
         *
         * @return Copy of original enumerator.
         */
        public Object clone() {
            return this.duplicate();
        }

        /**
         * Utility method used for internal object states comparison.
         */
        private boolean sameAs(ListEnumerator<T> other) {
            return ObjectHelper.objectsEqual(other.list, list)
                    && other.index == index
                    && other.version == version
                    && ObjectHelper.objectsEqual(other.current, current);
        }

        /**
         * Equality implementation.
         *
         * @param obj Compare pattern.
         */
        @Override
        public boolean equals(Object obj) {
            assert obj != null;
            if (ObjectHelper.referenceEquals(null, obj)) {
                return false;
            }
            if (ObjectHelper.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof ListEnumerator)) {
                return false;
            }
            return sameAs((ListEnumerator<T>) obj);
        }

        /**
         * Produce API implementation.
         *
         * @return The cheapest copy reference.
         */
        @Override
        public Object produce() {
            return this.duplicate();
        }
    }
}
