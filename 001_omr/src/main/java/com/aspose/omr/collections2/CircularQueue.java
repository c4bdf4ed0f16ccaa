/*
 * Adds queue-named methods over ArrayDeque; items leave in the order they entered, and enqueuing
 * null throws NullPointerException because ArrayDeque refuses nulls.
 */
package com.aspose.omr.collections2;

import java.util.ArrayDeque;

/**
 * Untyped first-in first-out queue.
 */
public class CircularQueue extends ArrayDeque<Object> {
    public CircularQueue() {
    }

    public void enqueue(Object item) {
        addLast(item);
    }

    /**
     * Removes and returns the oldest item; throws NoSuchElementException when the queue is empty.
     */
    public Object dequeue() {
        return removeFirst();
    }
}
