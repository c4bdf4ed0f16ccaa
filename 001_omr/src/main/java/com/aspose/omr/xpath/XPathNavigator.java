/*
 * Abstract cursor over an XPath tree. Subclasses supply the primitive moves and accessors, and the
 * concrete helpers here build lookup, ordering and namespace resolution from those primitives
 * alone. Helpers that only read a value work on a clone so the caller's position stays put. The
 * moveTo helpers shift this navigator and step back to the parent when their search fails.
 */
package com.aspose.omr.xpath;

import com.aspose.omr.System.Cloneable;
import com.aspose.omr.System.Xml.NameTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A cursor over an XML tree as XPath sees it. Node types are the XPathNodeType codes; positions
 * are compared with the XmlNodeOrder codes 0 before, 1 after, 2 same, 3 unknown.
 */
public abstract class XPathNavigator implements Cloneable, NavigableSource {
    private static final String XML_NAMESPACE = "http://www.w3.org/XML/1998/namespace";

    public abstract int getNodeType();

    public abstract String getLocalName();

    public abstract String getNamespaceUri();

    public abstract String getName();

    public abstract String getPrefix();

    public abstract String getValue();

    public abstract String getBaseUri();

    public abstract boolean isEmptyElement();

    public abstract NameTable getNameTable();

    public abstract boolean moveToFirstAttribute();

    public abstract boolean moveToNextAttribute();

    public abstract boolean moveToNext();

    public abstract boolean moveToPrevious();

    public abstract boolean moveToFirstChild();

    public abstract boolean moveToParent();

    public abstract boolean moveToId(String id);

    /**
     * Moves to the first namespace node in the given XPathNamespaceScope (0 all, 1 excluding xml,
     * 2 local).
     */
    public abstract boolean moveToFirstNamespace(int scope);

    public abstract boolean moveToNextNamespace(int scope);

    public abstract boolean isSamePosition(XPathNavigator other);

    public abstract boolean moveTo(XPathNavigator other);

    public abstract XPathNavigator cloneNavigator();

    /**
     * The xml:lang in scope of the current node, or the empty string.
     */
    public String getXmlLang() {
        XPathNavigator nav = cloneNavigator();
        // Starts at the current node and climbs, so the nearest xml:lang wins: an element with
        // xml:lang en inside one with de gives en.
        do {
            if (nav.moveToAttribute("lang", XML_NAMESPACE))
                return nav.getValue();
        } while (nav.moveToParent());
        return "";
    }

    public boolean hasAttributes() {
        // The move to an attribute happens on a clone, so this navigator does not leave its
        // element.
        return getNodeType() == XPathNodeType.ELEMENT && cloneNavigator().moveToFirstAttribute();
    }

    public boolean hasChildren() {
        return cloneNavigator().moveToFirstChild();
    }

    public void moveToRoot() {
        while (moveToParent()) ;
    }

    /**
     * The value of the attribute of the current element, or the empty string when it has none.
     */
    public String getAttribute(String localName, String namespaceUri) {
        XPathNavigator nav = cloneNavigator();
        return nav.moveToAttribute(localName, namespaceUri) ? nav.getValue() : "";
    }

    public boolean moveToAttribute(String localName, String namespaceUri) {
        if (!moveToFirstAttribute())
            return false;
        do {
            // Both local name and namespace must match exactly; the empty string stands for no
            // namespace.
            if (localName.equals(getLocalName()) && namespaceUri.equals(getNamespaceUri()))
                return true;
        } while (moveToNextAttribute());
        // After a full pass without a match the navigator is on the last attribute, and this
        // returns it to the element.
        moveToParent();
        return false;
    }

    /**
     * The URI of the namespace node named by prefix, or the empty string.
     */
    public String getNamespace(String prefix) {
        XPathNavigator nav = cloneNavigator();
        return nav.moveToNamespace(prefix) ? nav.getValue() : "";
    }

    public boolean moveToNamespace(String prefix) {
        if (!moveToFirstNamespace(0))
            return false;
        do {
            // Scope 0 is used, so the built-in xml binding is searched too.
            if (prefix.equals(getLocalName()))
                return true;
        } while (moveToNextNamespace(0));
        // With no prefix matching, this returns from the last namespace node to the element.
        moveToParent();
        return false;
    }

    /**
     * Moves to the first sibling; attributes and namespace nodes have none.
     */
    public boolean moveToFirst() {
        int type = getNodeType();
        if (type == XPathNodeType.ATTRIBUTE || type == XPathNodeType.NAMESPACE)
            return false;
        XPathNavigator nav = cloneNavigator();
        // The parent's first child is the first sibling, which may be this node itself.
        if (!nav.moveToParent() || !nav.moveToFirstChild())
            return false;
        return moveTo(nav);
    }

    /**
     * Document order of this position against other: 0 before, 1 after, 2 same, 3 when they are
     * in different trees.
     */
    public int comparePosition(XPathNavigator other) {
        if (isSamePosition(other))
            return 2;
        // ancestry lists the root first, so index 0 holds each tree's root, and different roots
        // mean different trees.
        List<XPathNavigator> pa = ancestry(this);
        List<XPathNavigator> pb = ancestry(other);
        if (!pa.get(0).isSamePosition(pb.get(0)))
            return 3;
        int i = 1;
        // The loop advances while both chains agree, so i stops at the first level where they part
        // or where one chain ends.
        while (i < pa.size() && i < pb.size() && pa.get(i).isSamePosition(pb.get(i)))
            i++;
        // Chain a ended first, so this is an ancestor of other and comes before it: a parent
        // compared with its child gives 0.
        if (i == pa.size())
            return 0;
        if (i == pb.size())
            return 1;
        // At i the two entries differ but share a parent, so their order as siblings decides.
        return order(pa.get(i), pb.get(i));
    }

    /**
     * Copies of the root, ..., the parent and the position of nav.
     */
    private static List<XPathNavigator> ancestry(XPathNavigator nav) {
        List<XPathNavigator> list = new ArrayList<XPathNavigator>();
        // The copy does the climbing, so the caller's navigator does not move.
        nav = nav.cloneNavigator();
        list.add(nav.cloneNavigator());
        while (nav.moveToParent())
            list.add(nav.cloneNavigator());
        Collections.reverse(list);
        return list;
    }

    /**
     * Order of two siblings: namespace nodes first, then attributes, then children.
     */
    private static int order(XPathNavigator a, XPathNavigator b) {
        int ka = kindRank(a.getNodeType());
        int kb = kindRank(b.getNodeType());
        // Different kinds settle the order directly: namespace nodes come before attributes, which
        // come before children.
        if (ka != kb)
            return ka < kb ? 0 : 1;
        XPathNavigator n = a.cloneNavigator();
        // For the same kind, step forward from a; reaching b means a comes first, and otherwise a
        // is taken to follow b.
        if (ka == 0) {
            while (n.moveToNextNamespace(0))
                if (n.isSamePosition(b))
                    return 0;
        } else if (ka == 1) {
            while (n.moveToNextAttribute())
                if (n.isSamePosition(b))
                    return 0;
        } else {
            while (n.moveToNext())
                if (n.isSamePosition(b))
                    return 0;
        }
        return 1;
    }

    private static int kindRank(int nodeType) {
        return nodeType == XPathNodeType.NAMESPACE ? 0 : nodeType == XPathNodeType.ATTRIBUTE ? 1 : 2;
    }

    public String lookupNamespace(String prefix) {
        return resolveNamespace(prefix);
    }

    /**
     * The namespace URI bound to prefix at the current node: "xml" is always bound, the empty
     * prefix gives the default namespace or "", and an unbound prefix gives null.
     */
    protected String resolveNamespace(String prefix) {
        if ("xml".equals(prefix))
            return XML_NAMESPACE;
        XPathNavigator nav = cloneNavigator();
        // From an attribute or a text node, the lookup starts at the parent.
        if (nav.getNodeType() != XPathNodeType.ELEMENT)
            nav.moveToParent();
        if (nav.moveToNamespace(prefix))
            return nav.getValue();
        // An unbound default prefix means no namespace and gives the empty string; an unbound
        // named prefix gives null, which is distinct from that.
        return prefix.length() == 0 ? "" : null;
    }

    /**
     * A navigator is its own source: the new navigator starts at this position.
     */
    @Override
    public XPathNavigator createNavigator() {
        return cloneNavigator();
    }

    @Override
    public Object deepClone() {
        return cloneNavigator();
    }
}
