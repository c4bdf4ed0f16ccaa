/*
 * A node list backed by its own ArrayList and filled through the package-level add.
 */
package com.aspose.omr.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of nodes fixed when it is made; item gives null past the end.
 */
public class NodeList2 extends NodeList {
    private final List<XmlNode> nodes = new ArrayList<XmlNode>();

    void add(XmlNode node) {
        nodes.add(node);
    }

    public int getLength() {
        return nodes.size();
    }

    public XmlNode item(int index) {
        // An index outside 0..length-1 gives null rather than an exception, so item(-1) and
        // item(getLength()) both return null.
        return index >= 0 && index < nodes.size() ? nodes.get(index) : null;
    }
}
