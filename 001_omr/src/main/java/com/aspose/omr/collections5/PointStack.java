/*
 * Stacks items with ArrayDeque's push and pop at the head, and adds top.
 */
package com.aspose.omr.collections5;

import java.util.ArrayDeque;

/**
 * Last-in first-out stack. Enumeration runs from the top down.
 */
public class PointStack<T> extends ArrayDeque<T> {
    public PointStack() {
    }

    /**
     * The item on top, left in place.
     */
    public T top() {
        // Throws NoSuchElementException on an empty stack instead of returning null.
        return element();
    }
}
