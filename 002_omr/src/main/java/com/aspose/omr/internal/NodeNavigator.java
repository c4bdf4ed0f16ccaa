package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang._Iterable;

import java.util.Iterator;

/**
 * Moves a cursor over an XmlNode tree for XPath-style navigation. The position is current, or,
 * when namespaceAttr is set, a namespace declaration reached from the node in current. Tree moves
 * go through findFirstSignificant, findNextSignificant and findPreviousSignificant, which look
 * through type-5 nodes as if their children sat inline. getNodeType merges runs of text-like nodes
 * and getNamespaceUri joins their values, so moveToNext steps over such a run as one item.
 * Namespace moves walk declarations from the current element up through its ancestors, using the
 * namespaces set and declarePrefix to hide prefixes already reported.
 */
class NodeNavigator extends AbstractNavigator implements CurrentNodeProvider {
    // This can be null - the current node is used in that case
    private AttributeNode namespaceAttr;
    private XmlNode current;
    /**
     * Holds the prefixes already reported during one namespace walk, so that declarePrefix can
     * skip a prefix met again further up the tree. It is cleared whenever the cursor leaves
     * namespace mode, and a read-only set is replaced by a writable copy before any add.
     */
    private NamespaceSet namespaces;


    NodeNavigator(XmlNode current) {
        // This cannot be null
        this.current = current;
        // Starting on an attribute whose prefix equals the xmlns namespace URI puts the cursor in
        // namespace mode on that attribute.
        if (current.getNodeType() == 2 && "http://www.w3.org/2000/xmlns/".equals(current.getPrefix())) {
            this.namespaceAttr = (AttributeNode) current;
            this.namespaceAttr.getOwnerElement();
        }
    }

    XmlDocument getDocumentNode() {
        // A navigator positioned on a type-9 node uses that node as the document; any other
        // position uses its owner document.
        return current.getNodeType() == 9 ? (current instanceof XmlDocument ? ((XmlDocument) current) : null) : current.getDocument();
    }

    /**
     * Gets a value indicating whether the current node has any namespace declarations.
     *
     * @return
     */
    @Override
    public boolean hasNamespaceDeclarations() {
        if (getNamespaceAttribute() != null)
            return false;
        ElementNode d2 = current instanceof ElementNode ? ((ElementNode) current) : null;
        if (d2 == null || !d2.hasAttributes())
            return false;

        {
            for (int i = 0; i < current.getAttributes().size(); i++) {
                {
                    if (!"http://www.w3.org/2000/xmlns/".equals(current.getAttributes().item(i).getPrefix()))
                        return true;
                }
            }
            return false;
        }
    }

    /**
     * Gets a value indicating whether the current node has any children.
     *
     * @return
     */
    @Override
    public boolean hasChildNodes() {
        if (getNamespaceAttribute() != null)
            return false;
        int i = getNodeType();
        // Only positions of type 0 or 1 can have children, and only when findFirstSignificant
        // finds one, so content made only of empty type-5 nodes counts as none.
        return ((i == 0) || (i == 1)) && findFirstSignificant(current) != null;
    }

    public AttributeNode getNamespaceAttribute() {
        return namespaceAttr;
    }

    public void setNamespaceAttribute(AttributeNode value) {
        if (value == null)
            namespaces = null;
        else {
            if (namespaces == null)
                namespaces = new NamespaceSet();
            else if (namespaces.isReadOnly())
                namespaces = new NamespaceSet(namespaces);

            // The declaration's name is recorded so that declarePrefix later skips the same prefix
            // on ancestor elements.
            namespaces.add(value.getName());
        }
        namespaceAttr = value;
    }


    /**
     * Gets the namespace prefix associated with the current node.
     *
     * @return
     */
    @Override
    public String getPrefix() {
        AttributeNode w = getNamespaceAttribute();
        if (w != null) {
            if (w == getDocumentNode().getRootElement())
                return "xml";
            return "xmlns".equals(w.getName()) ? StringUtils.EMPTY : w.getLocalName();
        } else {
            int i = getNodeType();
            return (i == 1 || i == 2 || i == 7 || i == 3) ? current.getLocalName() : StringUtils.EMPTY;
        }
    }

    /**
     * Gets the qualified name of the current node.
     *
     * @return
     */
    public String getName() {
        if (getNamespaceAttribute() != null)
            return getPrefix();
        else {
            int i = getNodeType();
            return (i == 1 || i == 2 || i == 7 || i == 3) ? current.getName() : StringUtils.EMPTY;
        }
    }

    /**
     * Gets the local name of the current node.
     *
     * @return
     */
    @Override
    public String getLocalName() {
        return getNamespaceAttribute() != null ? StringUtils.EMPTY : current.getPrefix();
    }

    /**
     * Gets the type of the current node.
     *
     * @return
     */
    @Override
    public int getNodeType() {
        // Runs of types 13 and 14 are skipped forward. Reaching type 3 or 4 gives 4, a run that
        // contained type 14 and then stopped gives 5, and otherwise the result is
        // current.getXPathNodeType(), so an element gives 1.
        if (getNamespaceAttribute() != null)
            return 3;

        XmlNode c = current;
        // For example, with current of type 13 followed by a type-14 node and then an element, the
        // loop steps from 13 to 14 and sets hasWhitespace, then reaches the element and stops,
        // giving 5. Had the run reached a type-3 node instead, the result would be 4.
        boolean hasWhitespace = false;
        while (c != null) {
            switch (c.getNodeType()) {
                case 3:
                case 4:
                    return 4;
                case 13:
                    c = findNextSignificant(c);
                    break;

                case 14:
                    hasWhitespace = true;
                    c = findNextSignificant(c);
                    break;

                default:
                    c = null;
            }
        }
        return hasWhitespace ? 5 : current.getXPathNodeType();
    }

    /**
     * Gets the namespace URI of the current node.
     *
     * @return
     */
    @Override
    public String getNamespaceUri() {
        switch (getNodeType()) {
            case 1:
            case 0:
                return current.getNamespaceUri();

            case 2:
            case 7:
            case 8:
                return current.getValue();

            case 3: // Namespace attribute
                if (getNamespaceAttribute() == getDocumentNode().getRootElement())
                    return "http://www.w3.org/XML/1998/namespace";
                else
                    return getNamespaceAttribute().getValue();

            case 4:
            case 5:
            case 6:
                // concatenate the values of the following text-like nodes
                String s = current.getValue();
                // For example, a value of "ab" followed by a node of XPath type 4 holding "cd" and
                // then an element gives "abcd"; the element ends the run.
                XmlNode i = findNextSignificant(current);
                while (i != null) {
                    switch (i.getXPathNodeType()) {
                        case 4:
                        case 5:
                        case 6:
                            s = StringUtils.concat(s, i.getValue());
                            i = findNextSignificant(i);
                            break;

                        default:
                            i = null;
                    }
                }
                return s;

            default:
                return StringUtils.EMPTY;
        }
    }

    @Override
    public String getBaseUri() {
        return current.getBaseUri();
    }

    @Override
    public boolean isDescendantOf(AbstractNavigator other) {
        if (getNamespaceAttribute() != null)
            return false;
        NodeNavigator d2 = other instanceof NodeNavigator ? (NodeNavigator) other : null;
        if (d2 == null)
            return false;
        // For an attribute, the walk starts at its owner element, so an attribute of current
        // counts as a descendant; otherwise it starts at the parent, so a node is never its own
        // descendant. Parent links are followed directly, type-5 nodes included.
        XmlNode i1 = ((d2.current.getNodeType() == 2) ? ((AttributeNode) d2.current).getOwnerElement() : d2.current.getParentNode());
        while (i1 != null) {

            if (i1 == current)
                return true;
            i1 = i1.getParentNode();
        }
        return false;
    }

    @Override
    public boolean isSamePosition(AbstractNavigator other) {
        NodeNavigator d2 = other instanceof NodeNavigator ? ((NodeNavigator) other) : null;
        // Positions match only between NodeNavigator instances, and only when both the node and
        // the namespace declaration are the same objects.
        return d2 != null ? (current == d2.current && getNamespaceAttribute() == d2.getNamespaceAttribute()) : false;
    }

    @Override
    public boolean moveTo(AbstractNavigator other) {
        NodeNavigator d2 = other instanceof NodeNavigator ? ((NodeNavigator) other) : null;
        // Moving is refused across documents, compared by identity, and from any other kind of
        // navigator. The target's declaration is taken over through setNamespaceAttribute, which
        // clears the set of seen prefixes when that declaration is null.
        if (d2 != null && getDocumentNode() == d2.getDocumentNode()) {
            current = d2.current;
            setNamespaceAttribute(d2.getNamespaceAttribute());
            return true;
        } else return false;
    }

    @Override
    public boolean moveToAttributeNs(String localName, String namespaceUri) {
        if (hasNamespaceDeclarations()) {
            AttributeNode i = current.getAttributes().getAttributeNodeNs(localName, namespaceUri);
            if (i != null) {
                current = i;
                setNamespaceAttribute((AttributeNode) null);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean moveToFirstAttribute() {
        if (getNodeType() == 1) {
            ElementNode d2 = current instanceof ElementNode ? (ElementNode) current : null;
            if (!d2.hasAttributes())
                return false;

            {
                // Declarations, whose prefix is the xmlns namespace URI, are passed over; the
                // cursor lands on the first ordinary attribute and leaves namespace mode.
                for (int i = 0; i < current.getAttributes().size(); i++) {
                    {
                        AttributeNode w = current.getAttributes().item(i);
                        if (!"http://www.w3.org/2000/xmlns/".equals(w.getPrefix())) {
                            current = w;
                            setNamespaceAttribute((AttributeNode) null);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean moveToFirstChild() {
        if (hasChildNodes()) {
            XmlNode i = findFirstSignificant(current);
            if (i == null)
                return false;
            else {
                current = i;
                return true;
            }
        } else return false;
    }

    @Override
    public boolean moveToNamespace(int namespaceScope) {
        if (getNodeType() != 1)
            return false;

        ElementNode element = current instanceof ElementNode ? (ElementNode) current : null;
        // Searches the current element and then its ancestors, found through
        // findPreviousSignificant, and returns the first declaration that declarePrefix does not
        // reject. A namespaceScope of 2 stops after the current element; a scope of 0 also allows
        // the document's getRootElement() entry as a last result.
        do {
            if (element.hasAttributes()) {
                for (int i = 0; i < element.getAttributes().size(); i++) {
                    {
                        AttributeNode w = element.getAttributes().item(i);
                        if ("http://www.w3.org/2000/xmlns/".equals(w.getPrefix())) {
                            if (!declarePrefix(w.getName(), w.getValue())) {
                                setNamespaceAttribute(w);
                                return true;
                            }
                        }
                    }
                }
            }
            if (namespaceScope == 2)
                return false;
            XmlNode i = findPreviousSignificant(element);
            element = i instanceof ElementNode ? (ElementNode) i : null;
        } while (element != null);

        // Add xml namespace, if necessary
        if (namespaceScope == 0) {
            if (declarePrefix(getDocumentNode().getRootElement().getName(), getDocumentNode().getRootElement().getValue()))
                return false;
            setNamespaceAttribute(getDocumentNode().getRootElement());
            return true;
        }
        return false;
    }

    @Override
    public boolean moveToId(String id) {
        ElementNode element = getDocumentNode().getElementById(id);
        if (element == null)
            return false;
        else {
            current = element;
            return true;
        }
    }

    @Override
    public boolean moveToNamespaceByPrefix(String prefix) {
        // The prefix xml is answered from the document's getRootElement() entry before any element
        // is searched, even when the cursor is not on an element.
        if ("xml".equals(prefix)) {
            setNamespaceAttribute(getDocumentNode().getRootElement());
            return true;
        }
        if (getNodeType() != 1)
            return false;
        ElementNode element = current instanceof ElementNode ? (ElementNode) current : null;
        do {
            if (element.hasAttributes()) {
                for (int i = 0; i < element.getAttributes().size(); i++) {
                    {
                        AttributeNode w = element.getAttributes().item(i);
                        // Unlike moveToNamespace, this makes no declarePrefix check: the nearest
                        // declaration with the given name wins, searching the element first and
                        // then its ancestors.
                        if ("http://www.w3.org/2000/xmlns/".equals(w.getPrefix()) && StringUtils.equals(w.getName(), prefix)) {
                            setNamespaceAttribute(w);
                            return true;
                        }
                    }
                }
            }
            XmlNode i = findPreviousSignificant(element);
            element = i instanceof ElementNode ? (ElementNode) i : null;
        } while (element != null);
        return false;
    }

    @Override
    public boolean moveToNext() {
        if (getNamespaceAttribute() != null)
            return false;
        XmlNode c = current;
        // At a text-like run, every following node of type 14, 13, 4 or 3 is passed over, so the
        // run is visited once. For example, text, a type-14 node, text and then an element moves
        // straight to the element. A run that reaches the end of the siblings returns false.
        if (getNodeType() == 4) {
            while (true) {
                c = findNextSignificant(c);
                if (c == null)
                    return false;
                switch (c.getNodeType()) {
                    case 14:
                    case 13:
                    case 4:
                    case 3:
                        continue;
                }
                break;
            }
        } else c = findNextSignificant(c);
        if (c == null)
            return false;
        current = c;
        return true;
    }

    @Override
    public boolean moveToNextSibling() {
        if (current == null)
            return false;
        // Only attribute positions have next siblings here, and the move never leaves the owner's
        // attribute list.
        if (getNodeType() != 2)
            return false;
        ElementNode element = ((AttributeNode) current).getOwnerElement();
        if (element == null)
            return false;
        int i = 0;
        int size = element.getAttributes().size();
        // The current attribute is located by identity in a linear scan; if it is no longer in its
        // owner's list, the move fails.
        while (i < size && element.getAttributes().item(i) != current)
            i++;
        if (i == size)
            return false;
        ++i;
        for (; i < size; i++) {
            {
                if (!"http://www.w3.org/2000/xmlns/".equals(element.getAttributes().item(i).getPrefix())) {
                    current = element.getAttributes().item(i);
                    setNamespaceAttribute((AttributeNode) null);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean moveToPreviousNamespace(int namespaceScope) {
        // The getRootElement() entry is the final fallback of both namespace walks, so there is
        // nothing after it.
        if (getNamespaceAttribute() == getDocumentNode().getRootElement()) {
            return false;
        }
        if (getNamespaceAttribute() == null)
            return false;

        ElementNode element = getNamespaceAttribute().getOwnerElement();
        if (element == null)
            return false;
        int i = 0;
        int size = element.getAttributes().size();
        while (i < size && element.getAttributes().item(i) != getNamespaceAttribute())
            i++;

        if (i == size)
            return false;

       // Continues after the current declaration in the same element, then falls back to ancestors
       // as moveToNamespace does. The same namespaces set is used, so prefixes already reported
       // stay hidden.
       i++;
        for (; i < size; i++) {
            if ("http://www.w3.org/2000/xmlns/".equals(element.getAttributes().item(i).getPrefix())) {
                AttributeNode i1 = element.getAttributes().item(i);
                if (!declarePrefix(i1.getName(), i1.getValue())) {
                    setNamespaceAttribute(i1);
                    return true;
                }
            }
        }

        if (namespaceScope == 2)
            return false;

        XmlNode i2 = findPreviousSignificant(element);
        element = i2 instanceof ElementNode ? (ElementNode) i2 : null;
        while (element != null) {
            if (element.hasAttributes()) {
                for (int i1 = 0; i1 < element.getAttributes().size(); i1++) {
                    {
                        AttributeNode w = element.getAttributes().item(i1);
                        if ("http://www.w3.org/2000/xmlns/".equals(w.getPrefix())) {
                            if (!declarePrefix(w.getName(), w.getValue())) {
                                setNamespaceAttribute(w);
                                return true;
                            }
                        }
                    }
                }
            }

            XmlNode find = findPreviousSignificant(element);
            element = find instanceof ElementNode ? (ElementNode) find : null;

        }
        // Add xml namespace, if necessary
        if (namespaceScope == 0) {
            if (declarePrefix(getDocumentNode().getRootElement().getName(), getDocumentNode().getRootElement().getValue())) {
                return false;
            } else {
                setNamespaceAttribute(getDocumentNode().getRootElement());
                return true;
            }
        } else return false;
    }

    @Override
    public boolean moveToParent() {
        // In namespace mode, current still holds the node the declaration was reached from, so
        // only the declaration is dropped.
        if (getNamespaceAttribute() != null) {
            setNamespaceAttribute((AttributeNode) null);
            return true;
        }
        if (current.getNodeType() == 2) {
            ElementNode element = ((AttributeNode) current).getOwnerElement();
            if (element != null) {
                current = element;
                setNamespaceAttribute((AttributeNode) null);
                return true;
            } else
                return false;
        } else {
            // Any other node moves to its nearest ancestor that is not of type 5.
            XmlNode i = findPreviousSignificant(current);
            if (i == null)
                return false;
            current = i;
            setNamespaceAttribute((AttributeNode) null);
            return true;
        }
    }

    @Override
    public void moveToRoot() {
        AttributeNode w = current instanceof AttributeNode ? (AttributeNode) current : null;
        // Climbs from the node, or from an attribute's owner element, to the topmost ancestor not
        // of type 5; an attribute with no owner leaves the position unchanged.
        XmlNode root = w != null ? w.getOwnerElement() : current;
        if (root == null)
            return;
        XmlNode i = findPreviousSignificant(root);
        while (i != null) {
            root = i;
            i = findPreviousSignificant(i);
        }
        current = root;
        setNamespaceAttribute((AttributeNode) null);
    }

    private XmlNode getCurrentItem() {
        // In namespace mode the declaration stands for the position, so getCurrentNode and
        // getValue both read it.
        return getNamespaceAttribute() != null ? (XmlNode) getNamespaceAttribute() : current;
    }

    public XmlNode getCurrentNode() {
        return getCurrentItem();
    }

    /**
     * The string value of the current node.
     */
    public String getValue() {
        return getCurrentItem().getInnerText();
    }


    /**
     * Looks through type-5 nodes, returning their own significant first child in their place, and
     * skips a type-10 or type-17 first child via findNextSignificant. For example, children [a
     * type-5 node holding element e, then text t] give e. If the type-5 node were empty, t would
     * be returned instead.
     */
    private XmlNode findFirstSignificant(XmlNode i) {
        if (i.getFirstChild() == null)
            return null;
        switch (i.getFirstChild().getNodeType()) {
            case 5:
                Iterator iterator = _Iterable.iterator(i.getChildList());
                while (iterator.hasNext()) {
                    XmlNode i1 = (XmlNode) iterator.next();
                    if (i1.getNodeType() != 5)
                        return i1;
                    XmlNode i2;
                    if ((i2 = findFirstSignificant(i1)) != null)
                        return i2;
                }
                return null;

            case 10:
            case 17:
                return findNextSignificant(i.getFirstChild());

            default:
                return i.getFirstChild();
        }
    }

    /**
     * Returns the next sibling, but steps into a type-5 sibling or past a type-10 or type-17 one.
     * When i is the last child of a type-5 node, the search resumes after that node, so content
     * inside type-5 nodes reads as if it were inline.
     */
    private XmlNode findNextSignificant(XmlNode i) {
        XmlNode i2;
        XmlNode i1;
        if ((i1 = i.getNextSibling()) != null) {
            switch (i1.getNodeType()) {
                case 5:
                    if ((i2 = findFirstSignificant(i1)) != null)
                        return i2;
                    else
                        return findNextSignificant(i1);

                case 10:
                case 17:
                    return findNextSignificant(i1);

                default:
                    return i.getNextSibling();
            }
        }
        return i.getParentNode() != null && i.getParentNode().getNodeType() == 5 ? findNextSignificant(i.getParentNode()) : null;
    }

    private XmlNode findPreviousSignificant(XmlNode i) {
        // Returns the nearest ancestor whose type is not 5, or null when there is none; the
        // navigator uses this as its parent step.
        if (i.getParentNode() == null) {
            return null;
        }
        XmlNode i1 = i.getParentNode();
        while (i1 != null) {
            if (i1.getNodeType() != 5) {
                return i1;
            }
            i1 = i1.getParentNode();
        }
        return null;

    }

    @Override
    public String lookupNamespace(String prefix) {
        return super.lookupNamespace(prefix);
    }

    /**
     * Returns true when a declaration should be skipped, because its prefix was already seen or
     * its value is empty. An empty value also records "xmlns", so a later default declaration is
     * hidden too. For example, xmlns="" on an element hides xmlns="u" on its parent. A kept prefix
     * is not recorded here; setNamespaceAttribute records it when the cursor lands on it.
     */
    private boolean declarePrefix(String prefix, String value) {
        if (namespaces != null && namespaces.contains(prefix))
            return true;
        if (StringUtils.equals(value, StringUtils.EMPTY)) {
            if (namespaces == null)
                namespaces = new NamespaceSet();
            else if (namespaces.isReadOnly())
                namespaces = new NamespaceSet(namespaces);
            namespaces.add("xmlns");
            return true;
        } else return false;
    }


    @Override
    public NodeNavigator copy() {
        // The constructor may put the copy in namespace mode on its own, so namespaceAttr is then
        // set to match this navigator exactly.
        NodeNavigator nav = new NodeNavigator(current);
        nav.namespaceAttr = namespaceAttr;
        // A writable set is copied so that later adds on either navigator stay separate. A
        // read-only set can be shared, because every add first replaces a read-only set with a
        // writable copy.
        nav.namespaces = namespaces != null && !namespaces.isReadOnly() ? NamespaceSet.copyOf(namespaces) : namespaces;
        return nav;
    }


    @Override
    public Object clone() {
        return copy();
    }


}
