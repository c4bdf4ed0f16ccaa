/*
 * Presents an inner Collection2 through a read-only wrapper: reads such as get, contains, indexOf,
 * size, iterator and copyTo go to the inner list, while every mutator throws FixedSizeException.
 * The wrapper holds a reference to the list, so changes made by its owner show through.
 */
package com.aspose.omr.collections4;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.collections5.Collection2;
import com.aspose.omr.collections5.CollectionIterator;

/**
 * Wraps non-read-only lists and provides client code with a read-only interface.
 * The inner list can still be modified by its owner which may make things complicated
 * for clients who expect the list to be obtained through a static means and that
 * therefore, does not change.
 */
@SerializableAnnotation
public class ReadOnlyList<T> implements Collection2<T> {
    /**
     * Reference to the wrapped list; changes made to it directly remain visible through this
     * wrapper.
     */
    private Collection2<T> inner;

    public ReadOnlyList(Collection2<T> list) {
        if (list == null) {
            throw new ArgumentNullException("list");
        }
        this.inner = list;
    }

    @Override
    public boolean add(T item) {
        // Each mutating method, typed or Object-typed, throws FixedSizeException rather than
        // changing the list.
        throw new FixedSizeException();
    }

    @Override
    public void clear() {
        throw new FixedSizeException();
    }

    @Override
    public boolean contains(T item) {
        return this.inner.contains(item);
    }

    @Override
    public void copyTo(T[] array, int arrayIndex) {
        this.inner.copyTo(array, arrayIndex);
    }

    @Override
    public CollectionIterator<T> iterator() {
        return inner.iterator();
    }

    @Override
    public int indexOf(T item) {
        return this.inner.indexOf(item);
    }

    @Override
    public void insert(int index, T item) {
        throw new FixedSizeException();
    }

    @Override
    public boolean remove(T item) {
        throw new FixedSizeException();
    }

    @Override
    public void removeAt(int index) {
        throw new FixedSizeException();
    }

    @Override
    public int size() {
        return this.inner.size();
    }

    protected Collection2<T> getInner() {
        return this.inner;
    }

    @Override
    public T get(int index) {
        return this.inner.get(index);
    }

    @Override
    public T set(int index, T item) {
        // Replacing an element is refused as well, even though it would not change the size.
        throw new FixedSizeException();
    }

    @Override
    public boolean isReadOnly() {
        // Reports read-only regardless of the inner list's own isReadOnly.
        return true;
    }

    public int addItem(Object item) {
        throw new FixedSizeException();
    }

    public void insertItem(int index, Object item) {
        throw new FixedSizeException();
    }

    public void removeItem(Object value) {
        throw new FixedSizeException();
    }

    public boolean isFixedSize() {
        return false;
    }

    /**
     * The wrapper itself is the sync root, not the inner list's, so locking it does not lock the
     * owner's list.
     */
    public Object getSyncRoot() {
        return this;
    }

    public boolean isListReadOnly() {
        return true;
    }
}
