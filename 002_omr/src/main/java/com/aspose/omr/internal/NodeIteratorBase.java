/*
 * Declares the node-set iteration contract: copy, moveNext, getCurrent and a 1-based position.
 * size is built on those alone.
 */
package com.aspose.omr.internal;

/**
 * Walks a set of nodes; getCurrent is the node reached by the last successful moveNext.
 */
abstract class NodeIteratorBase {
    public abstract NodeIteratorBase copy();

    public abstract NodeNavigator getCurrent();

    /**
     * The 1-based position of the current node, 0 before the first move.
     */
    public abstract int getCurrentPosition();

    public abstract boolean moveNext();

    /**
     * The number of nodes, counted on a copy so this iterator does not move.
     */
    public int size() {
        // Every call walks the whole set on a fresh copy, so it takes time in proportion to the
        // number of nodes. The result is the count only if the copy's position ends as the number
        // of successful moves.
        NodeIteratorBase counter = copy();
        while (counter.moveNext()) {
        }
        return counter.getCurrentPosition();
    }
}
