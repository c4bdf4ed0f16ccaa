/*
 * Keeps first, last and count in step with the previous and next links of its nodes. add appends,
 * and remove finds the first equal value and hands its node to removeNode, which relinks the
 * neighbours. Every node records its owning list; removeNode checks that field and then clears it.
 * A removed node therefore cannot be unlinked twice or from another list. The iterator follows
 * next links from first.
 */
package com.aspose.omr.collections5;

/**
 * Doubly linked list whose nodes can be walked and removed directly.
 */
public class NodeList<T> implements Iterable<T> {
    private ListNode<T> first;
    private ListNode<T> last;
    private int count;

    public int size() {
        return count;
    }

    public ListNode<T> getFirst() {
        return first;
    }

    public ListNode<T> getLast() {
        return last;
    }

    /**
     * The values from first to last.
     */
    public java.util.Iterator<T> iterator() {
        return new java.util.Iterator<T>() {
            // The cursor is read from first when iterator() is called, so on an empty list hasNext
            // is false at once.
            private ListNode<T> node = first;

            public boolean hasNext() {
                return node != null;
            }

            public T next() {
                if (node == null) {
                    throw new java.util.NoSuchElementException();
                }
                T value = node.getValue();
                node = node.next;
                return value;
            }
        };
    }

    /**
     * Appends value at the end and returns its node.
     */
    public ListNode<T> add(T value) {
        ListNode<T> node = new ListNode<T>(this, value);
        node.previous = last;
        // On an empty list the new node becomes both first and last; otherwise it is chained after
        // the old last.
        if (last == null) {
            first = node;
        } else {
            last.next = node;
        }
        last = node;
        count++;
        return node;
    }

    /**
     * Removes the first node holding an equal value; returns false when there is none.
     */
    public boolean remove(T value) {
        for (ListNode<T> node = first; node != null; node = node.next) {
            // Both null and non-null values are matched without calling equals on null, and the
            // scan from first removes only the earliest match.
            if (value == null ? node.getValue() == null : value.equals(node.getValue())) {
                removeNode(node);
                return true;
            }
        }
        return false;
    }

    /**
     * Unlinks node, which must belong to this list.
     */
    public void removeNode(ListNode<T> node) {
        // After a removal list is null, so passing the same node again throws here instead of
        // corrupting count.
        if (node.list != this) {
            throw new IllegalArgumentException("The node does not belong to this list.");
        }
        // With no previous node the removed node was first, so first moves to its successor;
        // removing the only node sets both first and last to null.
        if (node.previous == null) {
            first = node.next;
        } else {
            node.previous.next = node.next;
        }
        if (node.next == null) {
            last = node.previous;
        } else {
            node.next.previous = node.previous;
        }
        // Clearing the node's own fields makes it reject a second removal and drop its references
        // to its former neighbours.
        node.list = null;
        node.previous = null;
        node.next = null;
        count--;
    }
}
