/*
 * Gives a Comparator base class and a shared natural-order instance. Callers reach that instance
 * through getDefault, and it serves any item type.
 */
package com.aspose.omr.collections5;

import java.util.Comparator;

/**
 * Base of the ordering comparers.
 */
public abstract class Comparer<T> implements Comparator<T> {
    /**
     * There is one instance for all item types, because the cast in getDefault only changes the
     * static type.
     */
    private static final Comparer<Object> DEFAULT = new Comparer<Object>() {
        @Override
        @SuppressWarnings("unchecked")
        public int compare(Object a, Object b) {
            // null orders before any other value.
            if (a == b) {
                return 0;
            }
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            // Both items must be Comparable to each other, or this cast throws ClassCastException;
            // two distinct instances that compare equal return 0 here, the same as a == b.
            return ((Comparable<Object>) a).compareTo(b);
        }
    };

    /**
     * The comparer that orders by the items' natural order (Comparable).
     */
    @SuppressWarnings("unchecked")
    public static <T> Comparer<T> getDefault() {
        return (Comparer<T>) DEFAULT;
    }
}
