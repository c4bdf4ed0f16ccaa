/*
 * Presents a NamespaceSet as a NodeList by keeping a reference to the set, so length and items
 * follow the set as it stands.
 */
package com.aspose.omr.internal;

/**
 * A node list over the nodes gathered in a NamespaceSet.
 */
public class NodeListImpl extends NodeList {
    private final NamespaceSet nodes;

    public NodeListImpl(NamespaceSet nodes) {
        this.nodes = nodes;
    }

    public int getLength() {
        return nodes.size();
    }

    public XmlNode item(int index) {
        // Out-of-range indexes give null. Entries are cast to XmlNode, so the set must hold only
        // nodes.
        return index >= 0 && index < nodes.size() ? (XmlNode) nodes.get(index) : null;
    }
}
