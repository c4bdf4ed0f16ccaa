package com.aspose.omr.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Nodes of an owner node, looked up by name; a node set under a name already present replaces the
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

    public int getLength() {
        return nodes.size();
    }

    public XmlNode item(int index) {
        return index >= 0 && index < nodes.size() ? nodes.get(index) : null;
    }

    public XmlNode getNamedItem(String name) {
        for (XmlNode node : nodes) {
            if (node.getName().equals(name)) {
                return node;
            }
        }
        return null;
    }

    /**
     * Adds node, or replaces the node of the same name; returns the replaced node or null.
     */
    public XmlNode setNamedItem(XmlNode node) {
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i).getName().equals(node.getName())) {
                return nodes.set(i, node);
            }
        }
        nodes.add(node);
        return null;
    }
}
