/*
 * Wraps a private clone of another XPathNavigator, passing the ordinary navigator calls straight
 * through and adding the document-order searches that node iterators use. A scope end is itself a
 * NodeCursor: saveState moves it past a subtree, and the match methods then walk forward with
 * moveToFollowing until they reach that node. The unbounded flag records that nothing follows the
 * subtree, so the walk runs on to the end of the document. Every match method either stops on a
 * match or puts the cursor back where it started.
 */
package com.aspose.omr.xml;

import com.aspose.omr.System.Xml.NameTable;
import com.aspose.omr.xpath.XPathNavigator;
import com.aspose.omr.xpath.XPathNodeType;

/**
 * A navigator over another navigator's tree that adds the moves the node iterators need: to the
 * next matching node in document order up to the end of a scope, and to matching children.
 */
public class NodeCursor extends XPathNavigator {
    /**
     * A private clone, so moving this cursor never moves the caller's navigator. isSamePosition
     * and moveTo unwrap other cursors down to this field.
     */
    private final XPathNavigator nav;
    // set by saveState when no node follows the saved subtree, so a scope ends with the document
    private boolean unbounded;

    public NodeCursor(XPathNavigator nav) {
        // Cloning keeps the caller's navigator from being moved by this cursor.
        this.nav = nav.cloneNavigator();
    }

    public NodeCursor(NodeCursor other) {
        this.nav = other.nav.cloneNavigator();
        // Copies the scope flag too, so a copy of a saved scope end ends at the same place.
        this.unbounded = other.unbounded;
    }

    /**
     * The XPathNodeType of the current node.
     */
    public int getKind() {
        return nav.getNodeType();
    }

    /**
     * Makes this cursor the end of the scope of its current node: it moves to the first node
     * after that node's subtree.
     */
    public void saveState() {
        // When nothing follows the subtree, as at the root or the last subtree of the document,
        // the cursor stays where it was and unbounded is set, so moveToFollowing skips the
        // position test against it.
        unbounded = !moveToNonDescendant();
    }

    /**
     * Whether the current node is an element of the given name.
     */
    public boolean isNameMatch(String localName, String namespaceUri) {
        // Both arguments must be non-null, because equals is called on them; the node's own names
        // may be null.
        return nav.getNodeType() == XPathNodeType.ELEMENT && localName.equals(nav.getLocalName())
                && namespaceUri.equals(nav.getNamespaceUri());
    }

    /**
     * Moves to the next element of the given name in document order before the end of scope.
     */
    public boolean matchNameTest(String localName, String namespaceUri, NodeCursor scope) {
        // The start position is kept so that a failed search leaves the cursor where it was.
        XPathNavigator start = nav.cloneNavigator();
        // Example: with the scope saved at element B, a search starting from B's earlier sibling A
        // walks through A's subtree and returns false on reaching B.
        while (moveToFollowing(scope)) {
            if (isNameMatch(localName, namespaceUri))
                return true;
        }
        nav.moveTo(start);
        return false;
    }

    /**
     * Whether the current node is of the given kind; ALL takes any content node and TEXT takes
     * whitespace too.
     */
    public boolean matchFirstPosition(int kind) {
        // Tests only the current node and moves nothing; root, attribute and namespace nodes never
        // match ALL.
        int type = nav.getNodeType();
        switch (kind) {
            case XPathNodeType.ALL:
                return type == XPathNodeType.ELEMENT || type == XPathNodeType.TEXT || type == XPathNodeType.SIGNIFICANT_WHITESPACE
                        || type == XPathNodeType.WHITESPACE || type == XPathNodeType.PROCESSING_INSTRUCTION || type == XPathNodeType.COMMENT;
            case XPathNodeType.TEXT:
                return type == XPathNodeType.TEXT || type == XPathNodeType.SIGNIFICANT_WHITESPACE || type == XPathNodeType.WHITESPACE;
            default:
                // Any other kind must equal the node type exactly; for example, ELEMENT matches
                // elements only.
                return type == kind;
        }
    }

    /**
     * Moves to the next node of the given kind in document order before the end of scope.
     */
    public boolean matchPosition(int kind, NodeCursor scope) {
        // The start is kept so a failed search restores it; the current node itself is never
        // tested, because the walk moves before it checks.
        XPathNavigator start = nav.cloneNavigator();
        while (moveToFollowing(scope)) {
            if (matchFirstPosition(kind))
                return true;
        }
        nav.moveTo(start);
        return false;
    }

    /**
     * Moves to the first child element of the given name.
     */
    public boolean matchFirstName(String localName, String namespaceUri) {
        XPathNavigator start = nav.cloneNavigator();
        // Children are scanned in order through moveToNext. With no children or no match, the
        // cursor goes back to the node it started on.
        if (nav.moveToFirstChild()) {
            do {
                if (isNameMatch(localName, namespaceUri))
                    return true;
            } while (nav.moveToNext());
        }
        nav.moveTo(start);
        return false;
    }

    /**
     * Moves to the next sibling element of the given name.
     */
    public boolean matchNextName(String localName, String namespaceUri) {
        XPathNavigator start = nav.cloneNavigator();
        // Only following siblings are scanned; neither the current node nor earlier siblings are
        // tested.
        while (nav.moveToNext()) {
            if (isNameMatch(localName, namespaceUri))
                return true;
        }
        nav.moveTo(start);
        return false;
    }

    /**
     * Next node in document order, false at the end of the document or at the scope's end.
     */
    private boolean moveToFollowing(NodeCursor scope) {
        int type = nav.getNodeType();
        // From an attribute or namespace node the walk resumes at the owning element, whose first
        // child comes next; for example, from an attribute of <a><b/></a> the next node is b.
        if ((type == XPathNodeType.ATTRIBUTE || type == XPathNodeType.NAMESPACE) && !nav.moveToParent())
            return false;
        // Descend first, and otherwise leave the subtree; false here means no node follows in the
        // whole document.
        if (!nav.moveToFirstChild() && !moveToNonDescendant())
            return false;
        // The move has already happened when the scope end is reached, so false comes back with
        // the cursor on the scope node, and the match methods then restore their start. A null
        // scope means no limit.
        return scope == null || scope.unbounded || !nav.isSamePosition(scope.nav);
    }

    /**
     * Moves to the first node after the current node's subtree; the attributes and namespaces of
     * an element are followed by its children.
     */
    private boolean moveToNonDescendant() {
        // The type is read before any move, because the attribute and namespace case below depends
        // on where the cursor began.
        int type = nav.getNodeType();
        if (type == XPathNodeType.ROOT)
            return false;
        if (nav.moveToNext())
            return true;
        // Saved so that a climb which finds nothing can put the cursor back on the starting node.
        XPathNavigator save = nav.cloneNavigator();
        if (!nav.moveToParent())
            return false;
        // After an attribute or namespace node, the owner's first child comes next. If the element
        // has no children, the climb continues from the element, as for any other node.
        if ((type == XPathNodeType.ATTRIBUTE || type == XPathNodeType.NAMESPACE) && nav.moveToFirstChild())
            return true;
        // Climb until some ancestor has a following sibling; reaching the top without one means
        // nothing follows.
        while (!nav.moveToNext()) {
            if (!nav.moveToParent()) {
                nav.moveTo(save);
                return false;
            }
        }
        return true;
    }

    @Override
    public int getNodeType() {
        return nav.getNodeType();
    }

    @Override
    public String getLocalName() {
        return nav.getLocalName();
    }

    @Override
    public String getNamespaceUri() {
        return nav.getNamespaceUri();
    }

    @Override
    public String getName() {
        return nav.getName();
    }

    @Override
    public String getPrefix() {
        return nav.getPrefix();
    }

    @Override
    public String getValue() {
        return nav.getValue();
    }

    @Override
    public String getBaseUri() {
        return nav.getBaseUri();
    }

    @Override
    public boolean isEmptyElement() {
        return nav.isEmptyElement();
    }

    @Override
    public NameTable getNameTable() {
        return nav.getNameTable();
    }

    @Override
    public boolean moveToFirstAttribute() {
        return nav.moveToFirstAttribute();
    }

    @Override
    public boolean moveToNextAttribute() {
        return nav.moveToNextAttribute();
    }

    @Override
    public boolean moveToNext() {
        return nav.moveToNext();
    }

    @Override
    public boolean moveToPrevious() {
        return nav.moveToPrevious();
    }

    @Override
    public boolean moveToFirstChild() {
        return nav.moveToFirstChild();
    }

    @Override
    public boolean moveToParent() {
        return nav.moveToParent();
    }

    @Override
    public boolean moveToId(String id) {
        return nav.moveToId(id);
    }

    @Override
    public boolean moveToFirstNamespace(int scope) {
        return nav.moveToFirstNamespace(scope);
    }

    @Override
    public boolean moveToNextNamespace(int scope) {
        return nav.moveToNextNamespace(scope);
    }

    @Override
    public boolean isSamePosition(XPathNavigator other) {
        // Unwraps another cursor so the two inner navigators are compared directly.
        return nav.isSamePosition(other instanceof NodeCursor ? ((NodeCursor) other).nav : other);
    }

    @Override
    public boolean moveTo(XPathNavigator other) {
        // Unwraps another cursor so the inner navigator moves to that cursor's inner position.
        return nav.moveTo(other instanceof NodeCursor ? ((NodeCursor) other).nav : other);
    }

    @Override
    public XPathNavigator cloneNavigator() {
        // The clone has its own inner navigator and the same unbounded flag, so it can serve as an
        // independent scope end.
        return new NodeCursor(this);
    }
}
