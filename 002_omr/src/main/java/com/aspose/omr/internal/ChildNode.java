/*
 * Links the children of a parent into a one-way ring. Each child points to the next one, and the
 * last child points back to the first. Next-sibling lookup checks against the parent's last child
 * to stop at the end of the ring. Previous-sibling lookup walks forward around the ring, because
 * the links run only one way.
 */
package com.aspose.omr.internal;

/**
 * A node that can stand among the children of another: it knows its parent and the next node
 * of the ring of its parent's children.
 */
public abstract class ChildNode extends XmlNode {
    private XmlNode parentNode;
    /**
     * Kept by the parent's child list: the last child's next is the first child.
     */
    private ChildNode next;

    protected ChildNode(XmlDocument document) {
        super(document);
    }

    @Override
    public XmlNode getParentNode() {
        return parentNode;
    }

    void setParentNode(XmlNode value) {
        parentNode = value;
    }

    ChildNode getNext() {
        return next;
    }

    void setNext(ChildNode value) {
        next = value;
    }

    @Override
    public XmlNode getNextSibling() {
        // Without the last-child check, the last child would report the first child as its next
        // sibling, because the ring wraps around.
        return parentNode != null && ((ParentNode) parentNode).getLastChildNode() != this ? next : null;
    }

    public XmlNode getPreviousSibling() {
        if (parentNode == null || parentNode.getFirstChild() == this) {
            // A node with no parent, or the first child, has no previous sibling.
            return null;
        }
        // Starting at the next node, the loop walks the whole ring until it reaches the node that
        // points here. The cost grows with the number of siblings.
        ChildNode previous = next;
        while (previous.next != this) {
            previous = previous.next;
        }
        return previous;
    }
}
