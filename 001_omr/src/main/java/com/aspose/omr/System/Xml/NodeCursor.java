/*
 * Tracks where an XmlNodeReader stands in a node tree and answers the reader's questions about
 * that spot. The spot is a node, the attribute at attributeIndex of element, or that attribute's
 * value reported as a text node. Moves that change depth or node type write through one-element
 * arrays the reader owns. logMove snapshots position and depth and rollBackMove restores them, so
 * a move can be undone. A cursor created on an attribute stays pinned to it: it reports no
 * attributes, and it resolves names from the owner element.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.IDictionary;
import com.aspose.omr.collections5.SortedList;

/**
 * The position of an {@link XmlNodeReader} in a tree of nodes: a node, or an attribute of an
 * element, or the text of that attribute's value. The reader keeps the depth and the reported
 * node type; the methods that change them take one-element arrays.
 */
final class NodeCursor {
    /**
     * Namespaces bound to the xml and xmlns prefixes without any declaration.
     */
    private static final String XML_NS = "http://www.w3.org/XML/1998/namespace";
    private static final String XMLNS_NS = "http://www.w3.org/2000/xmlns/";

    private final XmlDocument document;
    private final boolean createdOnAttribute;
    private XmlNode current;
    /**
     * Owner of the current attribute; set at construction when created on an attribute, and left
     * in place after moveToElement.
     */
    private XmlElement element;
    // index of the current attribute in element's attributes, -1 when not on an attribute
    private int attributeIndex = -1;
    /**
     * True on the attribute value's text; current still refers to the attribute then.
     */
    private boolean onAttributeValue;

    // the position logMove keeps for rollBackMove
    private XmlNode logNode;
    private XmlElement logElement;
    private int logAttributeIndex;
    private boolean logOnAttributeValue;
    private int logDepth;

    NodeCursor(XmlNode node) {
        current = node;
        // A document is its own owner, so getOwnerDocument is not asked for it.
        document = node instanceof XmlDocument ? (XmlDocument) node : node.getOwnerDocument();
        createdOnAttribute = node.getNodeType() == XmlNodeType.ATTRIBUTE;
        if (createdOnAttribute) {
            element = ((XmlAttribute) node).getOwnerElement();
        }
        // Seeds the snapshot, so a rollBackMove before any other logMove returns to the starting
        // node at depth 0.
        logMove(0);
    }

    XmlDocument getDocument() {
        return document;
    }

    NameTable getNameTable() {
        return document.getNameTable();
    }

    boolean isCreatedOnAttribute() {
        return createdOnAttribute;
    }

    int getNodeType() {
        // The value level has no node of its own, so it reports TEXT while current stays on the
        // attribute.
        return onAttributeValue ? XmlNodeType.TEXT : current.getNodeType();
    }

    private boolean isNamed() {
        switch (getNodeType()) {
            case XmlNodeType.ELEMENT:
            case XmlNodeType.ATTRIBUTE:
            case XmlNodeType.PROCESSING_INSTRUCTION:
            case XmlNodeType.XML_DECLARATION:
            case XmlNodeType.DOCUMENT_TYPE:
            case XmlNodeType.ENTITY_REFERENCE:
                return true;
            default:
                return false;
        }
    }

    String getName() {
        // Unnamed kinds such as text, comments and the attribute value give the empty string
        // instead of the node's own name.
        return isNamed() ? current.getName() : StringHelper.EMPTY;
    }

    String getLocalName() {
        return isNamed() ? current.getLocalName() : StringHelper.EMPTY;
    }

    String getPrefix() {
        // On the attribute value, prefix and namespace are empty rather than the attribute's own.
        return onAttributeValue ? StringHelper.EMPTY : current.getPrefix();
    }

    String getNamespaceURI() {
        return onAttributeValue ? StringHelper.EMPTY : current.getNamespaceURI();
    }

    boolean hasValue() {
        switch (getNodeType()) {
            case XmlNodeType.ELEMENT:
            case XmlNodeType.DOCUMENT:
            case XmlNodeType.DOCUMENT_FRAGMENT:
            case XmlNodeType.ENTITY_REFERENCE:
            case XmlNodeType.END_ELEMENT:
            case XmlNodeType.END_ENTITY:
            case XmlNodeType.NONE:
                return false;
            default:
                return true;
        }
    }

    String getValue() {
        if (!hasValue())
            return StringHelper.EMPTY;
        String value = current.getValue();
        // A node type that has a value may still give null from the node; this turns it into the
        // empty string.
        return value == null ? StringHelper.EMPTY : value;
    }

    /**
     * The nodes are not loaded from a location, so they have no base URI.
     */
    String getBaseUri() {
        return StringHelper.EMPTY;
    }

    /**
     * An element without content.
     */
    boolean isEmptyElement() {
        // An element with attributes but no children counts as empty; the check is false while on
        // one of its attributes or their values.
        return attributeIndex < 0 && !onAttributeValue && current.getNodeType() == XmlNodeType.ELEMENT
                && current.getFirstChild() == null;
    }

    /**
     * The element the position belongs to: the current element, or the owner of the current
     * attribute; null on other nodes and when created on an attribute.
     */
    private XmlElement currentElement() {
        // A cursor created on an attribute has no current element, so it reports no attributes and
        // finds none by name.
        if (createdOnAttribute)
            return null;
        if (attributeIndex >= 0)
            return element;
        return current instanceof XmlElement ? (XmlElement) current : null;
    }

    boolean hasAttributes() {
        return getAttributeCount() > 0;
    }

    int getAttributeCount() {
        XmlElement e = currentElement();
        return e == null ? 0 : e.getAttributes().getCount();
    }

    int getLocalAttributeCount() {
        return getAttributeCount();
    }

    String getXmlLang() {
        // Starts at the owner element when on an attribute and climbs the ancestors, so the
        // nearest xml:lang wins; with none, the result is empty.
        XmlNode n = createdOnAttribute ? element : attributeIndex >= 0 ? element : current;
        for (; n != null; n = n.getParentNode()) {
            if (n instanceof XmlElement) {
                XmlAttribute lang = ((XmlElement) n).getAttributes().get("lang", XML_NS);
                if (lang != null)
                    return lang.getValue();
            }
        }
        return StringHelper.EMPTY;
    }

    /**
     * The nodes of the document carry no validation results.
     */
    IXmlSchemaInfo getSchemaInfo() {
        return null;
    }

    String getAttribute(String name) {
        XmlElement e = currentElement();
        XmlAttribute a = e == null ? null : e.getAttributes().get(name);
        return a == null ? null : a.getValue();
    }

    String getAttribute(String localName, String namespaceURI) {
        XmlElement e = currentElement();
        XmlAttribute a = e == null ? null : e.getAttributes().get(localName, namespaceURI);
        return a == null ? null : a.getValue();
    }

    String getAttribute(int i) {
        // getAttributeCount is 0 without a current element, so any index throws there before
        // currentElement could be null.
        if (i < 0 || i >= getAttributeCount())
            throw new ArgumentOutOfRangeException("attributeIndex");
        return currentElement().getAttributes().get(i).getValue();
    }

    /**
     * Keeps the position and depth for rollBackMove.
     */
    void logMove(int depth) {
        logNode = current;
        logElement = element;
        logAttributeIndex = attributeIndex;
        logOnAttributeValue = onAttributeValue;
        logDepth = depth;
    }

    /**
     * Goes back to the position and depth logMove kept.
     */
    void rollBackMove(int[] depth) {
        current = logNode;
        element = logElement;
        attributeIndex = logAttributeIndex;
        onAttributeValue = logOnAttributeValue;
        depth[0] = logDepth;
    }

    /**
     * Logs the position, then goes from an attribute or its value back to the owner element.
     */
    void resetMove(int[] depth, int[] nodeType) {
        // Logs first, so a later rollBackMove returns to the attribute or value this started from.
        logMove(depth[0]);
        // A cursor created on an attribute has no element to go back to; it stays put, though the
        // position is still logged.
        if (createdOnAttribute)
            return;
        // Leaves the value level first, so depth drops once for it and again below for the
        // attribute: depth 3 on a value ends at 1 on the element.
        resetToAttribute(depth);
        if (attributeIndex >= 0) {
            current = element;
            attributeIndex = -1;
            depth[0]--;
            nodeType[0] = XmlNodeType.ELEMENT;
        }
    }

    /**
     * From the text of an attribute's value, back to the attribute.
     */
    void resetToAttribute(int[] depth) {
        if (onAttributeValue) {
            onAttributeValue = false;
            depth[0]--;
        }
    }

    private void toAttribute(int i) {
        XmlElement e = currentElement();
        // When already on an attribute, currentElement returns the same owner, so moves between
        // attributes stay on one element.
        element = e;
        attributeIndex = i;
        current = e.getAttributes().get(i);
    }

    boolean moveToAttribute(String name) {
        XmlElement e = currentElement();
        if (e == null)
            return false;
        XmlAttributeCollection attributes = e.getAttributes();
        for (int i = 0; i < attributes.getCount(); i++) {
            // Matches the qualified name, prefix included; the first match is taken.
            if (attributes.get(i).getName().equals(name)) {
                toAttribute(i);
                return true;
            }
        }
        return false;
    }

    boolean moveToAttribute(String localName, String namespaceURI) {
        XmlElement e = currentElement();
        if (e == null)
            return false;
        XmlAttributeCollection attributes = e.getAttributes();
        for (int i = 0; i < attributes.getCount(); i++) {
            XmlAttribute a = attributes.get(i);
            // Both the local name and the namespace URI must be equal; the first attribute
            // matching both is taken.
            if (a.getLocalName().equals(localName) && a.getNamespaceURI().equals(namespaceURI)) {
                toAttribute(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the moves by name, a bad index throws instead of returning false, and depth is not
     * touched.
     */
    void moveToAttribute(int i) {
        if (i < 0 || i >= getAttributeCount())
            throw new ArgumentOutOfRangeException("attributeIndex");
        toAttribute(i);
    }

    /**
     * From an element to its first attribute (one level down), or from an attribute to the next.
     */
    boolean moveToNextAttribute(int[] depth) {
        if (createdOnAttribute)
            return false;
        // From the element the depth goes one level down; moving between attributes keeps it,
        // since they share a level.
        if (attributeIndex < 0) {
            if (getAttributeCount() == 0)
                return false;
            toAttribute(0);
            depth[0]++;
            return true;
        }
        // On the last attribute there is no next one: the cursor stays and false is returned.
        if (attributeIndex + 1 >= getAttributeCount())
            return false;
        toAttribute(attributeIndex + 1);
        return true;
    }

    /**
     * From an attribute to its owner element.
     */
    boolean moveToElement() {
        // Takes no depth array, so depth is not adjusted here; clearing onAttributeValue lets this
        // work from the value as well.
        if (createdOnAttribute || attributeIndex < 0)
            return false;
        current = element;
        attributeIndex = -1;
        onAttributeValue = false;
        return true;
    }

    /**
     * From an attribute to the text of its value (one level down); false on other nodes, on an
     * empty value, and when already on the value.
     */
    boolean readAttributeValue(int[] depth, boolean[] inEntityRef, int[] nodeType) {
        // A second call on the value gives false, as does an attribute whose value is empty.
        if (onAttributeValue || current.getNodeType() != XmlNodeType.ATTRIBUTE || current.getValue().length() == 0)
            return false;
        onAttributeValue = true;
        depth[0]++;
        nodeType[0] = XmlNodeType.TEXT;
        return true;
    }

    /**
     * The tree moves follow only current's links and leave attributeIndex, element and depth
     * unchanged.
     */
    boolean moveToFirstChild() {
        XmlNode child = current.getFirstChild();
        if (child == null)
            return false;
        current = child;
        return true;
    }

    boolean moveToNext() {
        XmlNode sibling = current.getNextSibling();
        if (sibling == null)
            return false;
        current = sibling;
        return true;
    }

    boolean moveToParent() {
        XmlNode parent = current.getParentNode();
        if (parent == null)
            return false;
        current = parent;
        return true;
    }

    /**
     * The element whose declarations are in scope: the owner when on an attribute, the element
     * itself, or the parent of another node such as text.
     */
    private XmlNode scopeNode() {
        if (createdOnAttribute || attributeIndex >= 0)
            return element;
        return current instanceof XmlElement ? current : current.getParentNode();
    }

    /**
     * The namespace bound to prefix where the cursor stands, or null.
     */
    String lookupNamespace(String prefix) {
        XmlNode n = scopeNode();
        // With no scope node, for example on the document, only the built-in prefixes resolve.
        return n == null ? findNamespace(prefix) : n.getNamespaceOfPrefix(prefix);
    }

    /**
     * The namespaces bound without any declaration: xml, xmlns, and the empty prefix to no
     * namespace; null for other prefixes.
     */
    String findNamespace(String prefix) {
        if ("xml".equals(prefix))
            return XML_NS;
        if ("xmlns".equals(prefix))
            return XMLNS_NS;
        // The empty prefix maps to the empty namespace; any other unknown prefix gives null.
        return prefix.length() == 0 ? StringHelper.EMPTY : null;
    }

    /**
     * A prefix bound to namespaceName where the cursor stands, or null.
     */
    String lookupPrefix(String namespaceName) {
        if (XML_NS.equals(namespaceName))
            return "xml";
        if (XMLNS_NS.equals(namespaceName))
            return "xmlns";
        for (XmlNode n = scopeNode(); n != null; n = n.getParentNode()) {
            if (!(n instanceof XmlElement))
                continue;
            for (XmlAttribute a : ((XmlElement) n).getAttributes()) {
                // xmlns:p declares p, a bare xmlns declares the empty prefix, and any other
                // attribute gives null.
                String prefix = a.getPrefix().equals("xmlns") ? a.getLocalName() : a.getName().equals("xmlns") ? "" : null;
                // A declaration counts only if its prefix still resolves to namespaceName here.
                // With outer xmlns:a="u" and inner xmlns:a="v", no prefix is found for u.
                if (prefix != null && a.getValue().equals(namespaceName) && namespaceName.equals(lookupNamespace(prefix)))
                    return prefix;
            }
        }
        return null;
    }

    /**
     * The bindings in scope, inner declarations first; scope 0 (all) adds the xml prefix, scope 2
     * (local) takes only the current element's declarations. Undeclared default namespaces are
     * left out.
     */
    IDictionary<String, String> getNamespacesInScope(int scope) {
        IDictionary<String, String> result = new SortedList<String, String>();
        // A prefix seen on a nearer element hides the same prefix further out, so the innermost
        // declaration wins.
        java.util.Set<String> seen = new java.util.HashSet<String>();
        for (XmlNode n = scopeNode(); n != null; n = n.getParentNode()) {
            if (n instanceof XmlElement) {
                for (XmlAttribute a : ((XmlElement) n).getAttributes()) {
                    String prefix = a.getPrefix().equals("xmlns") ? a.getLocalName() : a.getName().equals("xmlns") ? "" : null;
                    // An empty value undeclares the prefix: it is marked seen but not added, which
                    // hides any outer binding.
                    if (prefix != null && seen.add(prefix) && a.getValue().length() > 0)
                        result.add(prefix, a.getValue());
                }
            }
            // Local scope stops after the first scope node.
            if (scope == 2)
                break;
        }
        // Scope 1 differs from 0 only by leaving xml out; xmlns is never added.
        if (scope == 0)
            result.add("xml", XML_NS);
        return result;
    }
}
