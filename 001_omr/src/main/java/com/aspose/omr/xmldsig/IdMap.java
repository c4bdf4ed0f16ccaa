/*
 * Stores nodes in an ArrayList behind the XmlNodeList interface, with a resettable iterator over
 * them.
 */
package com.aspose.omr.xmldsig;

import com.aspose.omr.System.Xml.XmlNode;
import com.aspose.omr.System.Xml.XmlNodeList;
import com.aspose.omr.collections2.ResettableIterator;

import java.util.ArrayList;
import java.util.List;

/**
 * A growable list of nodes, kept in the order they were added.
 */
public class IdMap extends XmlNodeList {
    private final List<XmlNode> nodes = new ArrayList<XmlNode>();

    public void add(XmlNode node) {
        nodes.add(node);
    }

    @Override
    public XmlNode getNodeAt(int index) {
        // An index outside 0..count-1 gives null instead of throwing.
        return index >= 0 && index < nodes.size() ? nodes.get(index) : null;
    }

    @Override
    public int getCount() {
        return nodes.size();
    }

    @Override
    public ResettableIterator iterator() {
        return new ResettableIterator() {
            // Each iterator has its own index, starting at 0, so several can run at once.
            private int index;

            public boolean hasNext() {
                // Reads the size live, so nodes added while iterating are still reached.
                return index < nodes.size();
            }

            public Object next() {
                if (index >= nodes.size()) {
                    throw new java.util.NoSuchElementException();
                }
                return nodes.get(index++);
            }

            // Lets the same iterator walk the list again from the first node.
            public void reset() {
                index = 0;
            }
        };
    }
}
