/*
 * Holds the cursor and count that node iterators share, so subclasses only decide how to step;
 * current and getPosition read these fields directly.
 */
package com.aspose.omr.xml;

import com.aspose.omr.xpath.XPathNavigator;
import com.aspose.omr.xpath.XPathNodeIterator;

/**
 * Base of the iterators that move their own copy of a {@link NodeCursor}; the cursor is the
 * current node and position counts the nodes returned so far.
 */
public abstract class NodeIterator extends XPathNodeIterator {
    protected NodeCursor cursor;
    protected int position;

    protected NodeIterator(NodeCursor ctxt) {
        // A new NodeCursor is built from the caller's, so stepping this iterator leaves the
        // caller's cursor where it was; position starts at 0.
        this.cursor = new NodeCursor(ctxt);
    }

    protected NodeIterator(NodeIterator other) {
        // Cloning also builds a new cursor and carries the count over, so the clone and the
        // original then advance independently.
        this.cursor = new NodeCursor(other.cursor);
        this.position = other.position;
    }

    @Override
    public XPathNavigator current() {
        return cursor;
    }

    @Override
    public int getPosition() {
        return position;
    }
}
