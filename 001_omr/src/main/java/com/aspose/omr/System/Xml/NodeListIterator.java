/*
 * Walks a NodeCollection by index, asking readUntil whether the next index is within reach before
 * fetching the item.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.collections2.ResettableIterator;

public class NodeListIterator implements ResettableIterator {
    private NodeCollection source;
    private int index;
    private boolean hasCurrent;

    public NodeListIterator(NodeCollection source) {
        this.source = source;
        index = -1;
        hasCurrent = false;
    }

    @Override
    public final void reset() {
        index = -1;
    }

    @Override
    public final boolean hasNext() {
        // Advances before checking, so each hasNext call moves one step and next just rereads that
        // slot; e.g. at index 2, readUntil(3) returning 2 gives 1 < 2 and ends the walk.
        index++;
        if ((source.readUntil(index + 1) - 1) < index)
            return false;

        hasCurrent = source.getItem(index) != null;

        return hasCurrent;
    }

    @Override
    public final Object next() {
        if (hasCurrent)
            return source.getItem(index);

        return null;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
