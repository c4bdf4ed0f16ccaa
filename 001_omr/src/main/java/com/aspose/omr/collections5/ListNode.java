/*
 * Holds a value and its links inside one NodeList. Only NodeList sets the links and the owning
 * list.
 */
package com.aspose.omr.collections5;

/**
 * A node of a {@link NodeList}: its value and its links to the neighbouring nodes.
 */
public class ListNode<T> {
    private final T value;
    /**
     * The owning list, set to null when NodeList.removeNode unlinks the node; removeNode checks it
     * to refuse foreign nodes.
     */
    NodeList<T> list;
    ListNode<T> previous;
    ListNode<T> next;

    ListNode(NodeList<T> list, T value) {
        this.list = list;
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    /**
     * The following node, or null at the end of the list.
     */
    public ListNode<T> getNext() {
        return next;
    }

    /**
     * The preceding node, or null at the start of the list.
     */
    public ListNode<T> getPrevious() {
        return previous;
    }
}
