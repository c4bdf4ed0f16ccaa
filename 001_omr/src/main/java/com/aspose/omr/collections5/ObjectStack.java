/*
 * Adds nothing to ArrayDeque; its push and pop work at the head.
 */
package com.aspose.omr.collections5;

import java.util.ArrayDeque;

/**
 * Last-in first-out stack of typed items. Enumeration runs from the top down.
 */
public class ObjectStack<T> extends ArrayDeque<T> {
    public ObjectStack() {
    }
}
