/*
 * A list scanned linearly by getName, so each lookup costs one pass and insertion order is kept.
 */
package com.aspose.omr.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Nodes of an owner node, keyed by name; a node set under a name already present replaces the
 * old one in its place.
 */
public class NamedNodeMap {
    private final XmlNode owner;
    private final List<XmlNode> nodes = new ArrayList<XmlNode>();

    NamedNodeMap(XmlNode owner) {
        this.owner = owner;
    }

    public XmlNode getOwner() {
        return owner;
    }

    /**
     * Adds node, or replaces the node of the same name; returns the replaced node or null.
     */
    public XmlNode setNamedItem(XmlNode node) {
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i).getName().equals(node.getName())) {
                // Replaces in place: with a and b stored, setting a new b returns the old b and
                // leaves the order a, b.
                return nodes.set(i, node);
            }
        }
        nodes.add(node);
        return null;
    }
}
