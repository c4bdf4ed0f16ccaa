/*
 * Wraps one ArrayList and adds a read-only switch, a change counter and an optional comparator for
 * sorted adding. Every change passes through checkWritable, which throws once the list is sealed
 * and otherwise bumps version. The private Enumerator compares version against the value it
 * captured, so it fails when the list changes under it. Many public methods are aliases that
 * forward to a small core (add, insert, set, removeAt, sort, iterator), so a rule changed in the
 * core holds for all aliases. Only add follows the comparator; insert and set put items exactly
 * where told.
 */
package com.aspose.omr.collections5;

import com.aspose.omr.collections2.TypedIterable;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.RandomAccess;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * Growable list of items kept in insertion order, read and written by index. The items live in a
 * {@link java.util.ArrayList}; the methods come under the several names the callers use, and the
 * list is also a {@link java.util.List}.
 */
public class ObjectList<T> extends AbstractList<T> implements Collection2<T>, TypedIterable<T>, RandomAccess {
    /**
     * The only storage: every read and write ends here, and subList hands out views of it.
     */
    private final ArrayList<T> items;
    /**
     * Incremented by every structural change, so an enumerator can tell that the list changed
     * under it.
     */
    private int version;
    /**
     * No method clears this flag, so a sealed list stays read-only for good.
     */
    private boolean readOnly;
    /**
     * When set, added items are inserted at their sorted place instead of at the end.
     */
    private Comparator<? super T> comparator;

    public ObjectList() {
        items = new ArrayList<T>();
    }

    public ObjectList(int capacity) {
        items = new ArrayList<T>(capacity);
    }

    /**
     * Each item goes through add and so bumps version; the comparator is still null here, so the
     * source order is kept.
     */
    public ObjectList(Iterable<? extends T> source) {
        items = new ArrayList<T>();
        addRange(source);
    }

    /**
     * Items are copied straight into storage, bypassing add and checkWritable; a null array throws
     * NullPointerException at source.length.
     */
    public ObjectList(T[] source) {
        items = new ArrayList<T>(source.length);
        Collections.addAll(items, source);
    }

    /**
     * A new list holding the items of source.
     */
    public static <T> ObjectList<T> of(Iterable<? extends T> source) {
        return new ObjectList<T>(source);
    }

    @Override
    public int size() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Makes the list read-only: every later change throws UnsupportedOperationException.
     */
    public void setReadOnly() {
        readOnly = true;
    }

    public void seal() {
        setReadOnly();
    }

    /**
     * Runs before each change and bumps version before that change happens. An open enumerator
     * fails afterwards even when the change does nothing, such as clearing an empty list.
     */
    private void checkWritable() {
        if (readOnly) {
            throw new UnsupportedOperationException("Collection is read-only.");
        }
        version++;
    }

    public Object getSyncRoot() {
        return this;
    }

    public boolean isSynchronized() {
        return false;
    }

    /**
     * Only grows the backing array ahead of time; a value at or below the current capacity leaves
     * it unchanged.
     */
    public void setCapacity(int capacity) {
        items.ensureCapacity(capacity);
    }

    /**
     * Reads never touch version, so they never disturb an open enumerator.
     */
    @Override
    public T get(int index) {
        return items.get(index);
    }

    public T getItem(int index) {
        return items.get(index);
    }

    public T itemAt(int index) {
        return items.get(index);
    }

    public T getAt(int index) {
        return items.get(index);
    }

    @Override
    public T set(int index, T item) {
        // A replacement keeps the size but still counts as a change for enumerators. It ignores
        // the comparator, so it can leave a sorted list out of order.
        checkWritable();
        return items.set(index, item);
    }

    public void setItem(int index, T item) {
        set(index, item);
    }

    public void putAt(int index, T item) {
        set(index, item);
    }

    @Override
    public boolean add(T item) {
        checkWritable();
        // Without a comparator the item is appended; ArrayList.add always returns true.
        if (comparator == null) {
            return items.add(item);
        }
        int index = items.size();
        // Scans back from the end past every item that orders after the new one. For example,
        // adding 4 to [1, 3, 5] stops at index 2, giving [1, 3, 4, 5]. An item equal to an
        // existing one lands after it, and appending items already in order costs one comparison
        // each.
        while (index > 0 && comparator.compare(items.get(index - 1), item) > 0) {
            index--;
        }
        items.add(index, item);
        return true;
    }

    public void addItem(T item) {
        add(item);
    }

    public void Add(T item) {
        add(item);
    }

    public void append(T item) {
        add(item);
    }

    public void addElement(T item) {
        add(item);
    }

    public void addRange(Iterable<? extends T> source) {
        for (T item : source) {
            add(item);
        }
    }

    @Override
    public boolean addAll(Collection<? extends T> source) {
        // addAll returns true exactly when source had items, since every add returns true.
        addRange(source);
        return !source.isEmpty();
    }

    public void addArray(T[] source) {
        for (T item : source) {
            add(item);
        }
    }

    @Override
    public void insert(int index, T item) {
        // Bypasses the comparator. An index from 0 to size is accepted, and anything else throws
        // IndexOutOfBoundsException from ArrayList after version has been bumped.
        checkWritable();
        items.add(index, item);
    }

    @Override
    public void add(int index, T item) {
        insert(index, item);
    }

    public void insertItem(int index, T item) {
        insert(index, item);
    }

    public void insertRange(int index, Iterable<? extends T> source) {
        for (T item : source) {
            // The index advances with each item, so the source order is kept; inserting [a, b] at
            // 1 into [x, y] gives [x, a, b, y].
            insert(index++, item);
        }
    }

    public void insertAll(int index, Iterable<? extends T> source) {
        insertRange(index, source);
    }

    @Override
    public void removeAt(int index) {
        checkWritable();
        items.remove(index);
    }

    /**
     * Removes the item at index and returns it.
     */
    @Override
    public T remove(int index) {
        // The item is read first, so an out-of-range index throws from get before version changes.
        T item = items.get(index);
        removeAt(index);
        return item;
    }

    public void removeItemAt(int index) {
        removeAt(index);
    }

    /**
     * Removes count items starting at index.
     */
    @Override
    public void removeRange(int index, int count) {
        // The range is checked before checkWritable, so a bad range leaves version untouched;
        // index 2 with count 3 on a list of 4 throws because 5 > 4.
        if (index < 0 || count < 0 || index + count > items.size()) {
            throw new IndexOutOfBoundsException("index and count do not denote a range of the list");
        }
        checkWritable();
        // Clearing the sublist view removes the whole block with one shift of the later items.
        items.subList(index, index + count).clear();
    }

    @Override
    public boolean remove(Object item) {
        // Matches with equals through ArrayList.indexOf and removes only the first occurrence;
        // when nothing matches, version is left alone.
        int index = items.indexOf(item);
        if (index < 0) {
            return false;
        }
        removeAt(index);
        return true;
    }

    public boolean removeItem(T item) {
        return remove(item);
    }

    @Override
    public boolean removeIf(Predicate<? super T> filter) {
        // version is bumped even when no item matches the filter.
        checkWritable();
        return items.removeIf(filter);
    }

    @Override
    public void clear() {
        checkWritable();
        items.clear();
    }

    @Override
    public boolean contains(Object item) {
        return items.contains(item);
    }

    public boolean containsItem(T item) {
        return items.contains(item);
    }

    @Override
    public int indexOf(Object item) {
        return items.indexOf(item);
    }

    @Override
    public int lastIndexOf(Object item) {
        return items.lastIndexOf(item);
    }

    /**
     * Returns a new list with count items starting at index.
     */
    public ObjectList<T> getRange(int index, int count) {
        // Copies the range into a new, writable list with no comparator, so later changes to
        // either list do not affect the other; a range past the end throws from subList.
        return new ObjectList<T>(items.subList(index, index + count));
    }

    @Override
    public void copyTo(T[] array, int arrayIndex) {
        copyTo(0, array, arrayIndex, items.size());
    }

    public void copyTo(T[] array) {
        copyTo(array, 0);
    }

    public void copyTo(int index, T[] array, int arrayIndex, int count) {
        // Copies one item at a time. A range running past the list or the array throws partway
        // through, with the earlier slots already written.
        for (int i = 0; i < count; i++) {
            array[arrayIndex + i] = items.get(index + i);
        }
    }

    @Override
    public Object[] toArray() {
        return items.toArray();
    }

    @Override
    public <E> E[] toArray(E[] array) {
        return items.toArray(array);
    }

    public void reverse() {
        checkWritable();
        Collections.reverse(items);
    }

    /**
     * Sorts by the items' natural order.
     */
    @SuppressWarnings("unchecked")
    public void sort() {
        // A null comparator makes ArrayList.sort use natural order, so every item must be
        // Comparable.
        sort((Comparator<? super T>) null);
    }

    @Override
    public void sort(Comparator<? super T> comparer) {
        checkWritable();
        items.sort(comparer);
    }

    public void sortNatural() {
        sort();
    }

    public void sortAscending() {
        sort();
    }

    /**
     * Sorts the present items with comparer, and keeps every item added later at its sorted place.
     */
    public void setComparator(Comparator<? super T> comparer) {
        comparator = comparer;
        // Passing null only stops sorted adding and leaves the current order as it is.
        if (comparer != null) {
            sort(comparer);
        }
    }

    public void trimExcess() {
        items.trimToSize();
    }

    public void trimToSize() {
        items.trimToSize();
    }

    public void compact() {
        items.trimToSize();
    }

    @Override
    public Stream<T> stream() {
        return items.stream();
    }

    @Override
    public CollectionIterator<T> iterator() {
        // Each call makes a fresh enumerator that captures the current version, so it works until
        // the next change made outside it.
        return new Enumerator();
    }

    public CollectionIterator<T> getEnumerator() {
        return iterator();
    }

    public CollectionIterator<T> getIterator() {
        return iterator();
    }

    public CollectionIterator<T> iterate() {
        return iterator();
    }

    public CollectionIterator<T> createIterator() {
        return iterator();
    }

    public CollectionIterator<T> javaIterator() {
        return iterator();
    }

    public CollectionIterator<T> internalList() {
        return iterator();
    }

    public CollectionIterator<T> getListIterator() {
        return iterator();
    }

    public CollectionIterator<T> itemIterator() {
        return iterator();
    }

    public CollectionIterator<T> getItemIterator() {
        return iterator();
    }

    public CollectionIterator<T> getItemsIterator() {
        return iterator();
    }

    public CollectionIterator<T> resettableIterator() {
        return iterator();
    }

    /**
     * A view of the items from fromIndex to toIndex, backed by this list's storage.
     */
    @Override
    public List<T> subList(int fromIndex, int toIndex) {
        return items.subList(fromIndex, toIndex);
    }

    /**
     * Walks the list by index. It fails once the list has been changed other than through its own
     * remove.
     */
    private class Enumerator implements CollectionIterator<T> {
        /**
         * Index of the item the next call to next() returns.
         */
        private int next;
        /**
         * Index of the item last returned, or -1 before the first next() and after a remove, so
         * calling remove twice in a row throws.
         */
        private int last = -1;
        /**
         * Captured when the enumerator is made; it is compared with version on every call.
         */
        private int expectedVersion = version;

        @Override
        public boolean hasNext() {
            checkVersion();
            return next < items.size();
        }

        @Override
        public T next() {
            checkVersion();
            if (next >= items.size()) {
                throw new NoSuchElementException();
            }
            last = next;
            return items.get(next++);
        }

        @Override
        public void remove() {
            if (last < 0) {
                throw new IllegalStateException();
            }
            // A change made elsewhere is detected before anything is removed.
            checkVersion();
            removeAt(last);
            // Later items shift down one place, so the cursor steps back. After next() returns
            // index 2, remove deletes it and the item that moved into index 2 comes next.
            next = last;
            last = -1;
            // removeAt bumped version; resyncing here keeps the enumerator's own removal from
            // making it fail.
            expectedVersion = version;
        }

        @Override
        public void reset() {
            // expectedVersion is not refreshed, so resetting after an outside change still throws.
            checkVersion();
            next = 0;
            last = -1;
        }

        @Override
        public void dispose() {
        }

        private void checkVersion() {
            if (expectedVersion != version) {
                throw new java.util.ConcurrentModificationException("Collection was modified; enumeration operation may not execute.");
            }
        }
    }
}
