/*
 * Declares the primitive moves of a tree cursor and builds derived operations from them, so a
 * subclass need only supply the primitives. moveToFirst, lookupNamespace and comparePosition work
 * through copies and the abstract moves. comparePosition walks both positions up to equal depth,
 * then up to a common parent, and finally orders that parent's two children by node type and
 * sibling order. Only moveToFirst changes the position of the navigator it is called on; the other
 * derived operations leave it where it was.
 */
package com.aspose.omr.internal;

/**
 * A cursor over a node tree, as XPath sees it. Node types: 0 root, 1 element, 2 attribute,
 * 3 namespace. Positions are compared with the codes 0 before, 1 after, 2 same, 3 unknown.
 */
abstract class AbstractNavigator implements Cloneable {
    public abstract String getPrefix();

    public abstract String getName();

    public abstract String getLocalName();

    public abstract int getNodeType();

    public abstract String getNamespaceUri();

    public abstract String getBaseUri();

    public abstract boolean hasChildNodes();

    public abstract boolean hasNamespaceDeclarations();

    /**
     * Must return an independent cursor at the same position, because the derived methods move
     * copies freely and rely on the original staying put.
     */
    public abstract AbstractNavigator copy();

    public abstract boolean isSamePosition(AbstractNavigator other);

    /**
     * True when other stands below this position.
     */
    public abstract boolean isDescendantOf(AbstractNavigator other);

    public abstract boolean moveTo(AbstractNavigator other);

    public abstract boolean moveToAttributeNs(String localName, String namespaceUri);

    public abstract boolean moveToFirstAttribute();

    /**
     * Moves to the next attribute of the same element.
     */
    public abstract boolean moveToNextSibling();

    public abstract boolean moveToFirstChild();

    /**
     * Moves to the next sibling.
     */
    public abstract boolean moveToNext();

    public abstract boolean moveToParent();

    public abstract boolean moveToNamespace(int namespaceScope);

    public abstract boolean moveToPreviousNamespace(int namespaceScope);

    public abstract boolean moveToNamespaceByPrefix(String prefix);

    public abstract boolean moveToId(String id);

    public abstract void moveToRoot();

    public boolean isEmptyElement() {
        // Only an element with no children counts as empty; other node types never do.
        return getNodeType() == 1 && !hasChildNodes();
    }

    /**
     * Moves to the first sibling of the current node; attributes and namespaces have none.
     */
    public boolean moveToFirst() {
        int type = getNodeType();
        if (type == 2 || type == 3) {
            return false;
        }
        // Climbing to the parent and back down to its first child finds the first sibling. The
        // root has no parent, so the method returns false there.
        AbstractNavigator parent = copy();
        if (!parent.moveToParent() || !parent.moveToFirstChild()) {
            return false;
        }
        return moveTo(parent);
    }

    /**
     * The namespace URI bound to prefix at this position, or null.
     */
    public String lookupNamespace(String prefix) {
        AbstractNavigator nav = copy();
        // For a non-element such as an attribute, the lookup starts at its parent element, where
        // the namespace scope is.
        if (nav.getNodeType() != 1) {
            nav.moveToParent();
        }
        // A value is returned only when the navigator also exposes its current node; otherwise the
        // result is null even if the prefix is bound.
        if (nav.moveToNamespaceByPrefix(prefix) && nav instanceof CurrentNodeProvider) {
            return ((CurrentNodeProvider) nav).getCurrentNode().getValue();
        }
        return null;
    }

    /**
     * Document order of this position against other: 0 before, 1 after, 2 same, 3 unknown
     * (other trees).
     */
    public int comparePosition(AbstractNavigator other) {
        if (other == null) {
            return 3;
        }
        if (isSamePosition(other)) {
            return 2;
        }
        AbstractNavigator a = copy();
        AbstractNavigator b = other.copy();
        // depth moves the navigator it is given to the root, so it gets a throwaway copy.
        int depthA = depth(a.copy());
        int depthB = depth(b.copy());
        while (depthA > depthB) {
            a.moveToParent();
            depthA--;
        }
        while (depthB > depthA) {
            b.moveToParent();
            depthB--;
        }
        // One node is an ancestor of the other: the ancestor comes first.
        if (a.isSamePosition(b)) {
            // Example: if this position is at depth 3 and other, at depth 1, is its ancestor, 1 is
            // returned, because a descendant comes after its ancestor.
            return depth(copy()) > depth(other.copy()) ? 1 : 0;
        }
        while (true) {
            AbstractNavigator parentA = a.copy();
            AbstractNavigator parentB = b.copy();
            // Reaching a root without finding a common parent means the two positions are in
            // different trees.
            if (!parentA.moveToParent() || !parentB.moveToParent()) {
                return 3;
            }
            if (parentA.isSamePosition(parentB)) {
                break;
            }
            a = parentA;
            b = parentB;
        }
        // a and b are now the distinct children of the common parent that lead down to each
        // original position.
        return compareSiblings(a, b);
    }

    /**
     * The number of ancestors; moves nav to the root.
     */
    private static int depth(AbstractNavigator nav) {
        int depth = 0;
        while (nav.moveToParent()) {
            depth++;
        }
        return depth;
    }

    /**
     * a and b share a parent. Namespaces come before attributes, and attributes before children.
     */
    private static int compareSiblings(AbstractNavigator a, AbstractNavigator b) {
        int rankA = rank(a.getNodeType());
        int rankB = rank(b.getNodeType());
        if (rankA != rankB) {
            return rankA < rankB ? 0 : 1;
        }
        AbstractNavigator nav = a.copy();
        // Steps from a in the sibling order of its own kind. Meeting b on the way means a comes
        // first and 0 is returned; running out of siblings means b came first and 1 is returned.
        while (rankA == 0 ? nav.moveToPreviousNamespace(0) : rankA == 1 ? nav.moveToNextSibling() : nav.moveToNext()) {
            if (nav.isSamePosition(b)) {
                return 0;
            }
        }
        return 1;
    }

    private static int rank(int nodeType) {
        return nodeType == 3 ? 0 : nodeType == 2 ? 1 : 2;
    }

    @Override
    public Object clone() {
        // Clones through copy, so a clone is a separate cursor at the same position.
        return copy();
    }
}
