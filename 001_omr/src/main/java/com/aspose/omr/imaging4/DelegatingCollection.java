/*
 * Wraps another ObjectCollection and passes every operation, including keyed get, set, add and
 * remove, straight to it. The wrapper keeps no state of its own, so all reads and writes reach the
 * wrapped object. Every public method is final, so a subclass can add members but cannot change
 * how any existing call is forwarded.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.collections2.ICollection;
import com.aspose.omr.collections2.KeyedEnumerable;
import com.aspose.omr.collections2.ObjectCollection;
import com.aspose.omr.collections2.ResettableIterator;
import com.aspose.omr.flags.BoolOption;

public class DelegatingCollection implements ObjectCollection {
    /**
     * The wrapped collection; each method reads or changes this object, and subclasses can reach
     * it directly.
     */
    protected final ObjectCollection inner;

    /**
     * The argument is stored as given, with no null check, so every later call depends on it.
     */
    public DelegatingCollection(ObjectCollection inner) {
        this.inner = inner;
    }

    @Override
    public final boolean isReadOnly() {
        return inner.isReadOnly();
    }

    @Override
    public final boolean isFixedSize() {
        return inner.isFixedSize();
    }

    @Override
    public final ICollection getKeys() {
        return inner.getKeys();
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
    public final ICollection getValues() {
        return inner.getValues();
    }

    @Override
    public final Object get(Object key) {
        return inner.get(key);
    }

    @Override
    public final void add(Object key, Object value) {
        inner.add(key, value);
    }

    @Override
    public final void remove(Object key) {
        inner.remove(key);
    }

    @Override
    public final void copyTo(ArrayBase array, int index) {
        inner.copyTo(array, index);
    }

    /**
     * Returns the same object as iterator(), obtained from the wrapped collection's iterator
     * rather than from a separate enumerator call.
     */
    @BoolOption
    public final ResettableIterator enumerator() {
        return inner.iterator();
    }

    @Override
    public final void set(Object key, Object value) {
        inner.set(key, value);
    }

    @Override
    public final void clear() {
        inner.clear();
    }

    @Override
    public final boolean contains(Object key) {
        return inner.contains(key);
    }

    /**
     * Each call asks the wrapped collection for a new iterator, so its reset and ordering follow
     * the wrapped implementation.
     */
    @Override
    public final KeyedEnumerable iterator() {
        return inner.iterator();
    }
}
