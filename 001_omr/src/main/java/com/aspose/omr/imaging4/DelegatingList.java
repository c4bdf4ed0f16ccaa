/*
 * Forwards every IList operation to a wrapped list without keeping state of its own. Index-based
 * and value-based calls therefore see and change the wrapped list directly. All public methods are
 * final, so subclasses may extend the wrapper but cannot change how any existing call is
 * forwarded.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.collections2.IList;
import com.aspose.omr.collections2.ResettableIterator;

public class DelegatingList implements IList {
    /**
     * The list that every call is sent to; subclasses can use it directly.
     */
    protected final IList inner;

    /**
     * Stored as given, with no null check.
     */
    public DelegatingList(IList inner) {
        this.inner = inner;
    }

    /**
     * Returns whatever int the wrapped list's add produces, passed through unchanged.
     */
    @Override
    public final int add(Object value) {
        return inner.add(value);
    }

    @Override
    public final void clear() {
        inner.clear();
    }

    @Override
    public final boolean contains(Object value) {
        return inner.contains(value);
    }

    @Override
    public final int indexOf(Object value) {
        return inner.indexOf(value);
    }

    @Override
    public final void insert(int index, Object value) {
        inner.insert(index, value);
    }

    @Override
    public final boolean isFixedSize() {
        return inner.isFixedSize();
    }

    @Override
    public final boolean isReadOnly() {
        return inner.isReadOnly();
    }

    @Override
    public final Object get(int index) {
        return inner.get(index);
    }

    @Override
    public final void set(int index, Object value) {
        inner.set(index, value);
    }

    /**
     * Removes by value, unlike removeAt below, which removes by position; both go to the wrapped
     * list.
     */
    @Override
    public final void remove2(Object value) {
        inner.remove2(value);
    }

    @Override
    public final void removeAt(int index) {
        inner.removeAt(index);
    }

    @Override
    public final void copyTo(ArrayBase array, int index) {
        inner.copyTo(array, index);
    }

    @Override
    public final int size() {
        return inner.size();
    }

    @Override
    public final boolean isEmpty() {
        return inner.isEmpty();
    }

    @Override
    public final Object getSyncRoot() {
        return inner.getSyncRoot();
    }

    @Override
    public final ResettableIterator iterator() {
        return inner.iterator();
    }
}
