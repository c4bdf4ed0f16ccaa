/*
 * Keeps the namespace context and a running position for a walk over nodes. A subclass supplies
 * the stepping in moveNextCore and the node reached in current. moveNext wraps the step so that
 * the position counts only successful moves.
 */
package com.aspose.omr.internal;

/**
 * Walks a set of nodes in a namespace context; moveNext counts the position up on each success of
 * moveNextCore, and current is the node reached.
 */
abstract class NavigatorBase implements CopyableIterator {
    private final NamespaceContext context;
    private int position;

    protected NavigatorBase(NamespaceContext context) {
        this.context = context;
    }

    /**
     * Copies the context and the position of other.
     */
    protected NavigatorBase(NavigatorBase other) {
        // The copy shares the same context object and goes on counting from the same position.
        this.context = other.context;
        this.position = other.position;
    }

    public NamespaceContext getContext() {
        return context;
    }

    /**
     * The 1-based position of the current node, 0 before the first move.
     */
    public int getPosition() {
        return position;
    }

    public boolean moveNext() {
        // A failed step leaves the position unchanged, so once the walk ends it equals the number
        // of nodes reached.
        if (!moveNextCore()) {
            return false;
        }
        position++;
        return true;
    }

    /**
     * Moves to the next node; false when there is none.
     */
    public abstract boolean moveNextCore();

    public abstract AbstractNavigator current();

    /**
     * True when the iterator can be walked again from its start.
     */
    public boolean isResettable() {
        // No navigator can be walked again unless a subclass overrides this.
        return false;
    }
}
