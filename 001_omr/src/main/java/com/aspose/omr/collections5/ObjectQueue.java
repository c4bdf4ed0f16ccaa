/*
 * Adds enqueue and dequeue on top of ArrayDeque, adding at the tail and taking from the head, so
 * items leave in arrival order.
 */
package com.aspose.omr.collections5;

import java.util.ArrayDeque;

/**
 * First-in first-out queue of typed items.
 */
public class ObjectQueue<T> extends ArrayDeque<T> {
    public ObjectQueue() {
    }

    public void enqueue(T item) {
        // ArrayDeque rejects null, so enqueuing null throws NullPointerException.
        addLast(item);
    }

    /**
     * Removes and returns the oldest item; throws NoSuchElementException when the queue is empty.
     */
    public T dequeue() {
        return removeFirst();
    }
}
