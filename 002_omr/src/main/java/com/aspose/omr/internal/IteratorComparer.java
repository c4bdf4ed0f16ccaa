/*
 * A stateless singleton that hands each iterator's current node to NavigatorComparer.
 */
package com.aspose.omr.internal;

import java.util.Comparator;

/**
 * Orders node iterators by the document position of their current nodes.
 */
final class IteratorComparer implements Comparator<Object> {
    public static final IteratorComparer INSTANCE = new IteratorComparer();

    private IteratorComparer() {
    }

    public int compare(Object x, Object y) {
        // Both arguments are cast, so anything other than a NodeIterator throws
        // ClassCastException.
        return NavigatorComparer.INSTANCE.compare(((NodeIterator) x).getCurrent(), ((NodeIterator) y).getCurrent());
    }
}
