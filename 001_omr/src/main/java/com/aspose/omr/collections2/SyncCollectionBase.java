/*
 * Keeps its items in a private PageLayoutList that only subclasses reach, through getItems; size,
 * emptiness, copying and enumeration all read that one list. The sync root is that list, and
 * isSynchronized reports false, so any locking is left to callers using getSyncRoot.
 */
package com.aspose.omr.collections2;

import com.aspose.omr.System.ArrayBase;

/**
 * Base of a collection that subclasses fill through {@link #getItems()} and others only read.
 */
public abstract class SyncCollectionBase implements ICollection {
    private final PageLayoutList items = new PageLayoutList();

    protected SyncCollectionBase() {
    }

    protected PageLayoutList getItems() {
        return items;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        return items.getSyncRoot();
    }

    @Override
    public void copyTo(ArrayBase array, int index) {
        items.copyTo(array, index);
    }

    @Override
    public ResettableIterator iterator() {
        return items.iterator();
    }
}
