/*
 * An ArrayList with adapter methods added; its copies are shallow and share their elements with
 * the source.
 */
package com.aspose.omr.internal;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A growable list of objects, with the enumerator, copy and removal calls the collections of this
 * layer use.
 */
public class NamespaceSet extends ArrayList<Object> {
    public NamespaceSet() {
    }

    public NamespaceSet(Collection<?> items) {
        super(items);
    }

    public static NamespaceSet copyOf(NamespaceSet items) {
        return new NamespaceSet(items);
    }

    public NamespaceSet copy() {
        return new NamespaceSet(this);
    }

    /**
     * Wraps a fail-fast list iterator, so its remove deletes from this list.
     */
    public Enumerable getEnumerator() {
        final java.util.Iterator<Object> items = iterator();
        return new Enumerable() {
            public boolean hasNext() {
                return items.hasNext();
            }

            public Object next() {
                return items.next();
            }

            public void remove() {
                items.remove();
            }
        };
    }

    public void removeAt(int index) {
        // Always removes by position, never by equal value.
        remove(index);
    }

    public void copyTo(ManagedArray array, int index) {
        for (int i = 0; i < size(); i++) {
            // Element i goes to slot index + i.
            array.setElementAt(get(i), index + i);
        }
    }

    public Object getSyncRoot() {
        // Returns the list itself, so callers that synchronize on it lock this instance.
        return this;
    }

    public boolean isReadOnly() {
        return false;
    }
}
