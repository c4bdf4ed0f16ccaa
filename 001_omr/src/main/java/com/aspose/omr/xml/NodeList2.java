/*
 * Holds a reference to an array of node items and a depth, with value-style copying and equality.
 * Copies share the same array, because copyTo assigns the reference. Equality and hashing pass the
 * array comparison to helper methods.
 */
package com.aspose.omr.xml;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.flags.AbstractWrapper;

public class NodeList2 extends AbstractWrapper {

    private NodeItem[] children;
    private int depth;

    public NodeList2() {
    }

    public NodeList2(NodeItem[] children, int depth) {
        this.children = children;
        this.depth = depth;
    }

    public static NodeList2 create() {
        return new NodeList2();
    }

    /**
     * Empty means there is no array at all; an array of length zero still counts as non-empty.
     */
    public final boolean isEmpty() {
        return children == null;
    }

    public final NodeItem[] getChildren() {
        return children;
    }

    public final int getDepth() {
        return depth;
    }

    @Override
    public int hashCode() {
        return NodeHelper.hash(children, depth);
    }

    public void copyTo(NodeList2 dest) {
        // Only a non-null dest receives the values, since a replacement created here is not
        // returned.
        if (dest == null) dest = new NodeList2();
        dest.children = children;
        dest.depth = depth;
    }

    public NodeList2 copy() {
        NodeList2 result = new NodeList2();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean equalsNode(NodeList2 other) {
        return ObjectHelper.areEqual(other.children, children)
                && other.depth == depth;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) return false;
        if (ObjectHelper.referenceEquals(this, obj)) return true;
        if (!(obj instanceof NodeList2)) return false;
        return equalsNode((NodeList2) obj);
    }

    /**
     * s1 must be non-null, because the call is made on it.
     */
    public static boolean areEqual(NodeList2 s1, NodeList2 s2) {
        return s1.equals(s2);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object o) {
        copyTo((NodeList2) o);
    }

}
