/*
 * Wraps a shared NodeInfo so that a node can report the page it sits on.
 */
package com.aspose.omr.xml;

/**
 * A node of a page of nodes. What it is named and where it sits is in its shared
 * {@link NodeInfo}.
 */
public final class NodeItem {
    private final NodeInfo info;

    public NodeItem(NodeInfo info) {
        this.info = info;
    }

    /**
     * The page the node sits on, whose number identifies the page in hash codes.
     */
    public NodeGroup getHash() {
        // The page comes from the NodeInfo's getChildren; NodeHelper.hash reads the page number
        // from the first node of a page.
        return info.getChildren();
    }
}
