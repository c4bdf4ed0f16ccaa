/*
 * Serves as the base of the node tree: it keeps the owning document and implements child
 * management, text gathering, normalization, element search and XPath selection for every node
 * kind. The children of a ParentNode live in a singly linked ring through ChildNode.getNext, and
 * the parent stores only the last child. getFirstChild reads last.getNext, while addChild and
 * removeChild keep the ring and each child's parent link in step. Subclasses supply names, node
 * types, cloning and writing, and override the getters that return null or empty here. selectNodes
 * hands XPath to the JDK over a copy built by XmlDocument.mirror and maps the results back.
 */
package com.aspose.omr.internal;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

/**
 * A node of an XML document. A node that can hold children implements ParentNode, which keeps
 * its last child; the children form a ring through ChildNode.getNext, so the first child is the
 * one after the last.
 */
public abstract class XmlNode {
    /**
     * Fixed at construction. It is null only for an XmlDocument, which returns itself from
     * getDocument instead.
     */
    private final XmlDocument document;

    protected XmlNode(XmlDocument document) {
        this.document = document;
    }

    public XmlDocument getDocument() {
        return document;
    }

    public XmlDocument getOwnerDocument() {
        return getDocument();
    }

    public abstract String getName();

    public abstract String getLocalName();

    public abstract int getNodeType();

    public String getNamespaceUri() {
        return StringUtils.EMPTY;
    }

    public String getPrefix() {
        return StringUtils.EMPTY;
    }

    public String getValue() {
        return null;
    }

    public void setValue(String value) {
        throw new InvalidStateError("Cannot set a value on node type " + getName() + ".");
    }

    public String getBaseUri() {
        // Walks up through the parents; a node with no parent gives the empty string.
        return getParentNode() != null ? getParentNode().getBaseUri() : StringUtils.EMPTY;
    }

    /**
     * Entities and notations cannot be cloned.
     */
    boolean isCloneable() {
        return getNodeType() != XmlNodeType.ENTITY && getNodeType() != XmlNodeType.NOTATION;
    }

    public boolean isReadOnly() {
        return false;
    }

    public XmlNode getParentNode() {
        return null;
    }

    public XmlNode getNextSibling() {
        return null;
    }

    /**
     * The attributes of an element; null for other nodes.
     */
    public AttributeCollection getAttributes() {
        return null;
    }

    /**
     * The XPath node type NodeNavigator reports for this node; 0 unless a node type says otherwise.
     */
    int getXPathNodeType() {
        return 0;
    }

    public XmlNode getLastChild() {
        // Only ParentNode implementations hold children; every other node reports none.
        return this instanceof ParentNode ? ((ParentNode) this).getLastChildNode() : null;
    }

    public XmlNode getFirstChild() {
        // The ring's last child points at the first, so the first child is one step on from the
        // last.
        ChildNode last = this instanceof ParentNode ? ((ParentNode) this).getLastChildNode() : null;
        return last == null ? null : last.getNext();
    }

    public boolean hasChildNodes() {
        return getLastChild() != null;
    }

    /**
     * The children in document order, as they are now.
     */
    public NodeList2 getChildNodes() {
        NodeList2 list = new NodeList2();
        for (XmlNode child = getFirstChild(); child != null; child = child.getNextSibling()) {
            list.add(child);
        }
        return list;
    }

    NodeList2 getChildList() {
        return getChildNodes();
    }

    public XmlNode appendChild(XmlNode newChild) {
        return addChild(newChild, true);
    }

    /**
     * Adds newChild as the last child, taking it from its old parent first.
     */
    XmlNode addChild(XmlNode newChild, boolean check) {
        // All checks run before anything changes. This node must be able to hold children, and
        // newChild must be a ChildNode. When check is true, it must share this node's document. It
        // must not be this node or one of its ancestors, which would make a cycle.
        if (!(this instanceof ParentNode)) {
            throw new InvalidStateError("This node type cannot have children.");
        }
        if (!(newChild instanceof ChildNode)) {
            throw new InvalidStateError("The node cannot be inserted here.");
        }
        if (check && newChild.getDocument() != getDocument() && newChild != getDocument()) {
            throw new ArgumentException("The node to be inserted is from a different document context.");
        }
        for (XmlNode up = this; up != null; up = up.getParentNode()) {
            if (up == newChild) {
                throw new ArgumentException("The node to be inserted is an ancestor of this node.");
            }
        }
        ChildNode child = (ChildNode) newChild;
        // A node that is already in a tree is detached first, so appending a child of this same
        // node moves it to the end.
        if (child.getParentNode() != null) {
            child.getParentNode().removeChild(child);
        }
        ParentNode parent = (ParentNode) this;
        ChildNode last = parent.getLastChildNode();
        // An empty parent makes the child a ring of one; otherwise the child is spliced in after
        // the old last child. Example: ring A→B→A with last B; adding C sets C.next to A and
        // B.next to C, giving A→B→C→A with last C.
        if (last == null) {
            child.setNext(child);
        } else {
            child.setNext(last.getNext());
            last.setNext(child);
        }
        parent.setLastChildNode(child);
        child.setParentNode(this);
        return newChild;
    }

    public XmlNode removeChild(XmlNode oldChild) {
        // oldChild must be a ChildNode whose parent is this node; anything else throws before the
        // ring is touched.
        if (!(oldChild instanceof ChildNode) || oldChild.getParentNode() != this) {
            throw new ArgumentException("The node to be removed is not a child of this node.");
        }
        ChildNode child = (ChildNode) oldChild;
        ParentNode parent = (ParentNode) this;
        ChildNode last = parent.getLastChildNode();
        // A child that points to itself is the only child, so the parent becomes empty.
        if (child.getNext() == child) {
            parent.setLastChildNode(null);
        } else {
            // The ring is singly linked, so the predecessor is found by walking from the last
            // child, which takes time in proportion to the number of children. Example: removing C
            // from A→B→C→A finds B, links B to A and makes B the last child.
            ChildNode previous = last;
            while (previous.getNext() != child) {
                previous = previous.getNext();
            }
            previous.setNext(child.getNext());
            if (last == child) {
                parent.setLastChildNode(previous);
            }
        }
        // Clearing the link and the parent leaves the removed node free to be added elsewhere.
        child.setNext(null);
        child.setParentNode(null);
        return oldChild;
    }

    /**
     * The text of the node and all its descendants, in document order.
     */
    public String getInnerText() {
        // A node with no children returns its own value, or the empty string when that value is
        // null; this is where text nodes end the recursion.
        if (!hasChildNodes()) {
            String value = getValue();
            return value == null ? StringUtils.EMPTY : value;
        }
        java.lang.StringBuilder text = new java.lang.StringBuilder();
        for (XmlNode child = getFirstChild(); child != null; child = child.getNextSibling()) {
            // Comment and processing-instruction children contribute nothing, and every other
            // child adds its own inner text, so <a>x<b>y</b></a> gives "xy".
            if (child.getNodeType() != XmlNodeType.COMMENT && child.getNodeType() != XmlNodeType.PROCESSING_INSTRUCTION) {
                text.append(child.getInnerText());
            }
        }
        return text.toString();
    }

    public String getStringValue() {
        return getInnerText();
    }

    public abstract XmlNode cloneNode(boolean deep);

    /**
     * Writes the node, and what it holds, to the writer.
     */
    public abstract void accept(NodeWriter writer);

    public void acceptChildren(NodeWriter writer) {
        for (XmlNode child = getFirstChild(); child != null; child = child.getNextSibling()) {
            child.accept(writer);
        }
    }

    /**
     * Joins adjacent text children and drops empty ones, through the whole subtree.
     */
    public void normalize() {
        XmlNode child = getFirstChild();
        while (child != null) {
            // next is read before child may be removed, so the walk carries on correctly after
            // removals.
            XmlNode next = child.getNextSibling();
            if (child instanceof CharacterDataNode && child.getNodeType() == XmlNodeType.TEXT) {
                // Merges each following text sibling into child and removes it. Example: the texts
                // "a", "", "b" become one node "ab".
                while (next instanceof CharacterDataNode && next.getNodeType() == XmlNodeType.TEXT) {
                    ((CharacterDataNode) child).setData(((CharacterDataNode) child).getData() + next.getValue());
                    XmlNode after = next.getNextSibling();
                    removeChild(next);
                    next = after;
                }
                // A text node still empty after merging is removed; children that are not text are
                // normalized recursively.
                if (child.getValue().length() == 0) {
                    removeChild(child);
                }
            } else {
                child.normalize();
            }
            child = next;
        }
    }

    /**
     * Adds the element descendants named name (all of them when all is true) to result, in
     * document order.
     */
    void collectMatches(String name, boolean all, NamespaceSet result) {
        // A pre-order walk: each element is added before its descendants, and only elements are
        // descended into. name is not read when all is true, so it may be null then.
        for (XmlNode child = getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof ElementNode) {
                if (all || name.equals(child.getName())) {
                    result.add(child);
                }
                child.collectMatches(name, all, result);
            }
        }
    }

    public NodeList2 getElementsByTagName(String name) {
        NamespaceSet matches = new NamespaceSet();
        // "*" selects every element descendant; any other name must equal the qualified name
        // exactly.
        collectMatches(name, "*".equals(name), matches);
        NodeList2 list = new NodeList2();
        for (Object match : matches) {
            list.add((XmlNode) match);
        }
        return list;
    }

    /**
     * The nodes the XPath expression selects with this node as context. The expression is
     * evaluated by the JDK over a copy of the document that remembers where each node came from.
     */
    public NodeList2 selectNodes(String xpath) {
        // Each call builds a new W3C copy of the entire document, so the cost grows with the size
        // of the document, not of the context node.
        org.w3c.dom.Node context = XmlDocument.mirror(this);
        NodeList2 result = new NodeList2();
        try {
            org.w3c.dom.NodeList nodes = (org.w3c.dom.NodeList) XPathFactory.newInstance().newXPath()
                    .evaluate(xpath, context, XPathConstants.NODESET);
            for (int i = 0; i < nodes.getLength(); i++) {
                // Every copied node carries its source under SOURCE_KEY; a node without one is
                // skipped.
                Object source = nodes.item(i).getUserData(XmlDocument.SOURCE_KEY);
                if (source != null) {
                    result.add((XmlNode) source);
                }
            }
        } catch (XPathExpressionException e) {
            // Syntax and evaluation errors from the JDK surface as XPathException, with the
            // original exception as the cause.
            throw new XPathException(e.getMessage(), e);
        }
        return result;
    }

    public XmlNode selectSingleNode(String xpath) {
        NodeList2 nodes = selectNodes(xpath);
        // An empty result gives null; otherwise this returns the first node selectNodes returned.
        return nodes.getLength() == 0 ? null : nodes.item(0);
    }

    /**
     * Gives an empty namespace-aware W3C document; a parser configuration failure becomes
     * XmlParseException.
     */
    static org.w3c.dom.Document newW3cDocument() {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            return factory.newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new XmlParseException(e.getMessage(), e);
        }
    }
}
