/*
 * Gives access to a node's children through the last-child reference alone.
 */
package com.aspose.omr.internal;

/**
 * A node that holds children. It keeps its last child; the others are reached from it, the
 * first being the last child's next.
 */
public interface ParentNode {
    /**
     * The last child, or null when there is none.
     */
    ChildNode getLastChildNode();

    /**
     * Setting null leaves no child reachable through this reference.
     */
    void setLastChildNode(ChildNode value);
}
