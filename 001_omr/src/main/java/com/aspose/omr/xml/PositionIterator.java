/*
 * Steps a cursor through nodes that match a position index within the scope saved at construction,
 * and counts the matches in position. When allowFirst is set, the first moveNext tests the
 * cursor's current node with matchFirstPosition before falling back to matchPosition.
 */
package com.aspose.omr.xml;

import com.aspose.omr.xpath.XPathNodeIterator;

public class PositionIterator extends NodeIterator {
    private NodeCursor scope;
    private int index;
    private boolean pending;

    public PositionIterator(NodeCursor ctxt, int position, boolean allowFirst) {
        super(ctxt);

        this.index = position;
        this.pending = allowFirst;

        // A context of kind NONE leaves scope null, and that null is passed on to matchPosition.
        if (ctxt.getKind() != NodeType.NONE) {
            this.scope = new NodeCursor(ctxt);
            this.scope.saveState();
        }
    }

    public PositionIterator(PositionIterator other) {
        super(other);
        // The copy shares the same saved scope cursor rather than saving a new one.
        this.scope = other.scope;
        this.index = other.index;
        this.pending = other.pending;
    }

    @Override
    public XPathNodeIterator copy() {
        return new PositionIterator(this);
    }

    @Override
    public boolean moveNext() {
        if (pending) {
            pending = false;
            if (cursor.matchFirstPosition(index)) {
                position++;
                return true;
            }
        }
        if (!cursor.matchPosition(index, scope))
            return false;
        position++;
        return true;
    }

    @Override
    public Object deepClone() {
        return copy();
    }

}
