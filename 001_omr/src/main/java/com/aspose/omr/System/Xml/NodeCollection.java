/*
 * A node list filled on demand: indexing, counting and iteration ask readUntil for only as many
 * nodes as they need.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.collections2.ResettableIterator;

/**
 * A list of nodes that is read as far as it is asked for.
 */
public abstract class NodeCollection extends XmlNodeList
{
    /**
     * Reads nodes until count are held or none is left, and returns how many are held.
     */
    abstract int readUntil(int count);

    /**
     * The node at index, of those read.
     */
    abstract XmlNode getItem(int index);

    @Override
    public XmlNode getNodeAt(int index)
    {
        // Index 2 needs three nodes read: if readUntil(3) returns 3 the item exists, otherwise
        // null. A negative index gives null without reading.
        return index >= 0 && readUntil(index + 1) > index ? getItem(index) : null;
    }

    @Override
    public int getCount()
    {
        // Counting forces every node to be read.
        return readUntil(Integer.MAX_VALUE);
    }

    @Override
    public ResettableIterator iterator()
    {
        return new NodeListIterator(this);
    }
}
