/*
 * A list that adds getCount, which returns the same value as size.
 */
package com.aspose.omr.containers;

import com.aspose.omr.collections5.ObjectList;

/**
 * Growable list of items.
 */
public class ItemCollection<T> extends ObjectList<T> {
    public ItemCollection() {
    }

    public int getCount() {
        return size();
    }
}
