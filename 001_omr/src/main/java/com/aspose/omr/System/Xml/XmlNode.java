/*
 * Keeps the tree as direct links: parent, siblings, and first and last child. insertBefore and
 * removeChild keep these links consistent and notify the owner document before and after each
 * change through raiseNodeChange. Text and markup are derived on demand: getInnerText walks the
 * descendants, while getInnerXml and getOuterXml serialize through an XmlWriter into a string.
 * Subclasses supply the names, type, cloning and writing, and isContainer decides which nodes
 * accept children. XPath selection delegates to XPathEvaluator and wraps the result in a fixed
 * list. getChildNodes instead returns a view that reads the links on every call.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.collections2.ResettableIterator;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of an XML document tree. Container nodes (document, element) keep their children in a
 * doubly linked list.
 */
public abstract class XmlNode
{
    XmlDocument ownerDocument;
    XmlNode parent;
    /**
     * previous and next link siblings under the same parent. firstChild and lastChild are null
     * together when there are no children.
     */
    XmlNode previous;
    XmlNode next;
    XmlNode firstChild;
    XmlNode lastChild;

    XmlNode(XmlDocument doc)
    {
        this.ownerDocument = doc;
    }

    /**
     * The qualified name; "#text", "#comment" and the like for nodes without a name.
     */
    public abstract String getName();

    public abstract String getLocalName();

    public abstract int getNodeType();

    /**
     * A copy in the same document with no parent; deep copies the children as well.
     */
    public abstract XmlNode cloneNode(boolean deep);

    public abstract void writeTo(XmlWriter w);

    public abstract void writeContentTo(XmlWriter w);

    public String getNamespaceURI()
    {
        return "";
    }

    public String getPrefix()
    {
        return "";
    }

    /**
     * The text of a text-like node or an attribute; null for other nodes.
     */
    public String getValue()
    {
        return null;
    }

    public void setValue(String value)
    {
        throw new InvalidOperationException("Cannot set a value on node type '" + getName() + "'.");
    }

    public XmlDocument getOwnerDocument()
    {
        return ownerDocument;
    }

    public XmlNode getParentNode()
    {
        return parent;
    }

    public XmlNode getFirstChild()
    {
        return firstChild;
    }

    public XmlNode getLastChild()
    {
        return lastChild;
    }

    public XmlNode getNextSibling()
    {
        return next;
    }

    public XmlNode getPreviousSibling()
    {
        return previous;
    }

    public boolean hasChildNodes()
    {
        return firstChild != null;
    }

    /**
     * A live view of the children.
     */
    public XmlNodeList getChildNodes()
    {
        // Returns a new wrapper on each call. It holds no snapshot, so counts and items reflect
        // the tree at the moment they are read.
        return new ChildList(this);
    }

    /**
     * The attributes of an element; null for other nodes.
     */
    public XmlAttributeCollection getAttributes()
    {
        return null;
    }

    /**
     * True for the nodes that may have children.
     */
    boolean isContainer()
    {
        return false;
    }

    public XmlNode appendChild(XmlNode newChild)
    {
        return insertBefore(newChild, null);
    }

    /**
     * Inserts newChild before refChild, or at the end when refChild is null; newChild is first
     * taken from where it was.
     */
    public XmlNode insertBefore(XmlNode newChild, XmlNode refChild)
    {
        if (!isContainer())
            throw new InvalidOperationException("The current node cannot contain other nodes.");
        if (refChild != null && refChild.parent != this)
            throw new IllegalArgumentException("The reference node is not a child of this node.");
        // For a document, the node itself is the context its children must belong to.
        XmlDocument doc = this instanceof XmlDocument ? (XmlDocument) this : ownerDocument;
        // A document node is exempt from this check. Any other node from another document is
        // rejected.
        if (newChild.ownerDocument != doc && !(newChild instanceof XmlDocument))
            throw new IllegalArgumentException("The node to be inserted is from a different document context.");
        // Walks from this node up to the root, because inserting an ancestor, or the node itself,
        // would create a cycle.
        for (XmlNode n = this; n != null; n = n.parent)
            if (n == newChild)
                throw new IllegalArgumentException("The new child is an ancestor of this node.");
        // Detaching through removeChild fires the old parent's removal notifications and repairs
        // its links before newChild's links are overwritten. Moving a node within the same parent
        // goes the same way.
        if (newChild.parent != null)
            newChild.parent.removeChild(newChild);
        // NodeInserting fires before any link changes, so a handler sees the tree as it was.
        if (doc != null)
            doc.raiseNodeChange(doc.NodeInserting, newChild, null, this, 0);
        newChild.parent = this;
        newChild.next = refChild;
        // Splices the node in: it takes refChild's old predecessor, or lastChild when appending,
        // and a null predecessor makes it firstChild. For example, inserting X before B in A,B
        // gives X.previous=A, A.next=X and B.previous=X.
        newChild.previous = refChild == null ? lastChild : refChild.previous;
        if (newChild.previous == null)
            firstChild = newChild;
        else
            newChild.previous.next = newChild;
        if (refChild == null)
            lastChild = newChild;
        else
            refChild.previous = newChild;
        if (doc != null)
            doc.raiseNodeChange(doc.NodeInserted, newChild, null, this, 0);
        return newChild;
    }

    public XmlNode removeChild(XmlNode oldChild)
    {
        if (oldChild.parent != this)
            throw new IllegalArgumentException("The node to be removed is not a child of this node.");
        XmlDocument doc = this instanceof XmlDocument ? (XmlDocument) this : ownerDocument;
        // NodeRemoving fires while oldChild is still linked, so a handler still sees it under this
        // parent.
        if (doc != null)
            doc.raiseNodeChange(doc.NodeRemoving, oldChild, this, null, 1);
        if (oldChild.previous == null)
            firstChild = oldChild.next;
        else
            oldChild.previous.next = oldChild.next;
        if (oldChild.next == null)
            lastChild = oldChild.previous;
        else
            oldChild.next.previous = oldChild.previous;
        // Clearing all three links lets the detached node be reinserted anywhere; insertBefore
        // treats a null parent as unattached.
        oldChild.parent = oldChild.previous = oldChild.next = null;
        if (doc != null)
            doc.raiseNodeChange(doc.NodeRemoved, oldChild, this, null, 1);
        return oldChild;
    }

    /**
     * Removes all children, and the attributes of an element.
     */
    public void removeAll()
    {
        // Removes children one at a time through removeChild so that each removal is notified.
        while (firstChild != null)
            removeChild(firstChild);
    }

    /**
     * The text of all text descendants, in document order.
     */
    public String getInnerText()
    {
        StringBuilder sb = new StringBuilder();
        appendText(sb);
        return sb.toString();
    }

    void appendText(StringBuilder sb)
    {
        // Text-like children contribute their value, and elements and entity references are
        // descended into; comments, processing instructions and other kinds add nothing. For
        // example, <a>x<!--c--><b>y</b></a> gives "xy".
        for (XmlNode n = firstChild; n != null; n = n.next)
        {
            switch (n.getNodeType())
            {
                case XmlNodeType.TEXT:
                case XmlNodeType.CDATA:
                case XmlNodeType.WHITESPACE:
                case XmlNodeType.SIGNIFICANT_WHITESPACE:
                    sb.append(n.getValue());
                    break;
                case XmlNodeType.ELEMENT:
                case XmlNodeType.ENTITY_REFERENCE:
                    n.appendText(sb);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Replaces the children by one text node holding value.
     */
    public void setInnerText(String value)
    {
        removeAll();
        // A null or empty value leaves no child at all rather than an empty text node. Otherwise
        // the new text node comes from ownerDocument.createTextNode.
        if (value != null && value.length() != 0)
            appendChild(ownerDocument.createTextNode(value));
    }

    /**
     * The markup of the children.
     */
    public String getInnerXml()
    {
        StringWriter sw = new StringWriter();
        // The fragment writer omits the XML declaration, so the string holds only markup. flush
        // pushes buffered output into sw before it is read.
        XmlWriter w = fragmentWriter(sw);
        writeContentTo(w);
        w.flush();
        return sw.toString();
    }

    /**
     * The markup of this node and its children.
     */
    public String getOuterXml()
    {
        StringWriter sw = new StringWriter();
        XmlWriter w = fragmentWriter(sw);
        writeTo(w);
        w.flush();
        return sw.toString();
    }

    private static XmlWriter fragmentWriter(StringWriter sw)
    {
        // These settings are shared by getInnerXml and getOuterXml, with a new writer made per
        // call over the caller's StringWriter.
        XmlWriterSettings settings = new XmlWriterSettings();
        settings.setOmitXmlDeclaration(true);
        settings.setMode(1);
        settings.setNewLineHandling(2);
        return XmlWriter.create(sw, settings);
    }

    /**
     * The namespace bound to prefix in scope at this node, from the xmlns attributes of this node
     * and its ancestors; null when not bound.
     */
    public String getNamespaceOfPrefix(String prefix)
    {
        // xml and xmlns are fixed and are never looked up in attributes.
        if ("xml".equals(prefix))
            return "http://www.w3.org/XML/1998/namespace";
        if ("xmlns".equals(prefix))
            return "http://www.w3.org/2000/xmlns/";
        // Walks this node and its ancestors nearest first, so the nearest declaration wins; nodes
        // without attributes are passed over.
        for (XmlNode n = this; n != null; n = n.parent)
        {
            XmlAttributeCollection attributes = n.getAttributes();
            if (attributes == null)
                continue;
            for (int i = 0; i < attributes.getCount(); i++)
            {
                XmlAttribute a = attributes.get(i);
                // The empty prefix matches an attribute named exactly xmlns, and any other prefix
                // matches xmlns:prefix. For example, prefix "p" matches xmlns:p="urn:a" and
                // returns urn:a.
                if (prefix.length() == 0 ? a.getName().equals("xmlns")
                        : a.getPrefix().equals("xmlns") && a.getLocalName().equals(prefix))
                    return a.getValue();
            }
        }
        // An unbound empty prefix means the empty namespace, so it gives empty text; any other
        // unbound prefix gives null.
        return prefix.length() == 0 ? "" : null;
    }

    public XmlNodeList selectNodes(String xpath)
    {
        return selectNodes(xpath, null);
    }

    /**
     * The nodes that the XPath expression selects from this node, in document order; prefixes
     * are resolved through nsmgr.
     */
    public XmlNodeList selectNodes(String xpath, XmlNamespaceManager nsmgr)
    {
        // ListOfNodes keeps the evaluator's list itself, so the result is fixed and does not
        // follow later tree changes.
        return new ListOfNodes(XPathEvaluator.select(this, xpath, nsmgr));
    }

    public XmlNode selectSingleNode(String xpath)
    {
        return selectSingleNode(xpath, null);
    }

    /**
     * The first node that selectNodes would return, or null.
     */
    public XmlNode selectSingleNode(String xpath, XmlNamespaceManager nsmgr)
    {
        List<XmlNode> nodes = XPathEvaluator.select(this, xpath, nsmgr);
        // The full selection is evaluated before the first node is taken, so the cost equals that
        // of selectNodes.
        return nodes.isEmpty() ? null : nodes.get(0);
    }

    /**
     * Reassigns ownership recursively to the attributes and all descendants, so a moved subtree
     * then satisfies insertBefore's same-document check for doc.
     */
    void setOwner(XmlDocument doc)
    {
        ownerDocument = doc;
        XmlAttributeCollection attributes = getAttributes();
        if (attributes != null)
            for (int i = 0; i < attributes.getCount(); i++)
                attributes.get(i).setOwner(doc);
        for (XmlNode n = firstChild; n != null; n = n.next)
            n.setOwner(doc);
    }

    /**
     * Appends deep clones, so target's children are independent copies; appendChild runs the
     * insertion checks and notifications for each one.
     */
    void copyChildren(XmlNode target)
    {
        for (XmlNode n = firstChild; n != null; n = n.next)
            target.appendChild(n.cloneNode(true));
    }

    /**
     * Searches depth first in document order, matching and descending only into elements, and it
     * still searches below a match. For example, "b" in <a><b><b/></b></a>, called on a, gives
     * both b elements, outer first.
     */
    void collectElements(String name, List<XmlNode> result)
    {
        for (XmlNode n = firstChild; n != null; n = n.next)
        {
            if (n.getNodeType() == XmlNodeType.ELEMENT)
            {
                if (name.equals("*") || name.equals(n.getName()))
                    result.add(n);
                n.collectElements(name, result);
            }
        }
    }

    /**
     * The children of a node, read through its links.
     */
    private static final class ChildList extends XmlNodeList
    {
        private final XmlNode owner;

        ChildList(XmlNode owner)
        {
            this.owner = owner;
        }

        @Override
        public XmlNode getNodeAt(int index)
        {
            // Walks index steps from firstChild, so each access costs O(index). An index past the
            // end gives null, and so does a negative one.
            XmlNode n = owner.firstChild;
            for (int i = 0; n != null && i < index; i++)
                n = n.next;
            return index < 0 ? null : n;
        }

        @Override
        public int getCount()
        {
            // Counts by walking the links on each call, so the count is O(n) and always current.
            int count = 0;
            for (XmlNode n = owner.firstChild; n != null; n = n.next)
                count++;
            return count;
        }

        @Override
        public ResettableIterator iterator()
        {
            return new ChildNodeIterator(owner);
        }
    }

    /**
     * A fixed list of nodes.
     */
    static final class ListOfNodes extends XmlNodeList
    {
        private final List<XmlNode> nodes;

        ListOfNodes(List<XmlNode> nodes)
        {
            this.nodes = nodes;
        }

        @Override
        public XmlNode getNodeAt(int index)
        {
            // An out-of-range index gives null instead of throwing.
            return index >= 0 && index < nodes.size() ? nodes.get(index) : null;
        }

        @Override
        public int getCount()
        {
            return nodes.size();
        }

        @Override
        public ResettableIterator iterator()
        {
            return new ResettableIterator()
            {
                // index counts the items handed out so far; reset rewinds it to 0 for another
                // pass.
                private int index;

                public boolean hasNext()
                {
                    return index < nodes.size();
                }

                public Object next()
                {
                    if (index >= nodes.size())
                        throw new java.util.NoSuchElementException();
                    return nodes.get(index++);
                }

                public void reset()
                {
                    index = 0;
                }
            };
        }
    }
}
