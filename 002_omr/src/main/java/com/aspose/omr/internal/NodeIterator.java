/*
 * Base for iterators that carry a namespace context and a running position. advance, supplied by a
 * subclass, steps to the next node. moveNext counts each success, so getPosition and
 * getCurrentPosition both report how many nodes have been reached.
 */
package com.aspose.omr.internal;

/**
 * An iterator that keeps its position and namespace context; subclasses find the next node in
 * advance, and moveNext counts the position up on each success.
 */
abstract class NodeIterator extends NodeIteratorBase {
    private NamespaceContext namespaceContext;
    private int position;

    protected NodeIterator(NamespaceContext namespaceContext) {
        this.namespaceContext = namespaceContext;
    }

    /**
     * Copies the namespace context and the position of other.
     */
    protected NodeIterator(NodeIterator other) {
        // A copy starts at the same count as other, so it continues from there rather than
        // restarting.
        this.namespaceContext = other.namespaceContext;
        this.position = other.position;
    }

    public NamespaceContext getNamespaceContext() {
        return this.namespaceContext;
    }

    /**
     * True when the nodes come in reverse document order.
     */
    public boolean isReverse() {
        // Nodes come in forward order unless a subclass overrides this.
        return false;
    }

    public int getPosition() {
        return this.position;
    }

    /**
     * Package-level so code in this package can set the count directly, without calling advance.
     */
    void setPosition(int position) {
        this.position = position;
    }

    public int getCurrentPosition() {
        return this.position;
    }

    public boolean moveNext() {
        // The count rises only after advance succeeds, so once advance returns false it holds the
        // number of nodes visited.
        if (!advance()) {
            return false;
        }
        this.position++;
        return true;
    }

    /**
     * Moves to the next node; false when there is none.
     */
    public abstract boolean advance();
}
