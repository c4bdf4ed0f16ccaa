package com.aspose.omr.internal;

/**
 * Represents a single element node in an XML document.
 */
public class ElementNode extends ChildNode implements ParentNode {
    private ChildNode lastChild;

    ElementNode(String namespaceUri, String localName, String prefix, XmlDocument document, boolean ignoreErrors) {
        super(document);
        // When ignoreErrors is true, the names are used as passed, with no null defaulting, no
        // name check and no interning.
        if (!ignoreErrors) {
            if (namespaceUri == null) {
                namespaceUri = StringUtils.EMPTY;
            }
            if (prefix == null) {
                prefix = StringUtils.EMPTY;
            }
            XmlValidator.checkName(localName);
            namespaceUri = document.getNameTable().intern(namespaceUri);
            localName = document.getNameTable().intern(localName);
            prefix = document.getNameTable().intern(prefix);
        }
        qualifiedName = document.getNameFactory().getOrAdd(namespaceUri, localName, prefix, true);

        //Apply defaults from DTD
        if (document.getDocType() != null) {
            ElementDecl decl = document.getDocType().getDocType().getElementDecls().getElementDecl(localName);
            if (decl != null) {
                for (int i = 0; i < decl.getAttributeDecls().size(); i++) {
                    AttributeDecl attr = decl.getAttributeDecl(i);
                    if (attr.getDefaultValue() != null) {
                        setAttribute(attr.getName(), attr.getDefaultValue());
                        getAttributes().getAttributeNode(attr.getName()).markSpecified();
                    }
                }
            }
        }
    }

    private EventHandler eventHandler;

    @Override
    public ChildNode getLastChildNode() {
        return lastChild;
    }

    @Override
    public void setLastChildNode(ChildNode value) {
        lastChild = value;
    }

     private AttributeCollection attributes;

    /**
     * Gets the collection which contains the attributes of this node.
     *
     * @return The attribute collection of this node.
     */
    public AttributeCollection getAttributes() {
        // Created lazily. hasAttributes and removeAttribute never create it.
        if (attributes == null)
            attributes = new AttributeCollection(this);
        return attributes;
    }

    /**
     * Indicates whether this node has any attributes.
     *
     * @return true if this node has any attributes; otherwise, false.
     */
    public boolean hasAttributes() {
        return attributes != null && attributes.size() > 0;
    }

    private QualifiedName qualifiedName;
    private boolean forceEndTag;

    @Override
    public String getNamespaceUri() {
        return super.getNamespaceUri();
    }

    /**
     * Decides between writeEmptyElement and writeEndElement in accept.
     */
    public boolean isEmptyElement() {
        return !forceEndTag && getFirstChild() == null;
    }


    /**
     * Passing false makes isEmptyElement false even when there are no children; passing true
     * removes all children.
     */
    public void setEmptyElement(boolean empty) {
        forceEndTag = !empty;
        if (empty) {
            while (getFirstChild() != null) {
                removeChild(getFirstChild());
            }
        }
    }


    /**
     * Gets the name of the node without the namespace prefix.
     *
     * @return The name of the node with the prefix removed.
     */
    public String getLocalName() {
        return qualifiedName.localName;
    }


    public String getName() {
        // The qualified name is rebuilt through the document's name factory on every call.
        return qualifiedName.getQualifiedName(getDocument().getNameFactory());
    }

    /**
     * Gets the namespace prefix of this node.
     */
    public String getPrefix() {
        return qualifiedName.prefix;
    }

    @Override
    public XmlNode getNextSibling() {
        return getParentNode() != null && ((ParentNode) getParentNode()).getLastChildNode() != this ? getNext() : null;
    }

    public int getNodeType() {
        return XmlNodeType.ELEMENT;
    }

    @Override
    int getXPathNodeType() {
        // NodeNavigator.getNodeType falls back to this type, so elements are reported as 1.
        return 1;
    }


    @Override
    public XmlDocument getDocument() {
        return super.getDocument();
    }


    public String getNamespace() {
        return qualifiedName.namespace;
    }

    @Override
    public XmlNode getParentNode() {
        return super.getParentNode();
    }


    void setEventHandler(EventHandler value) {
        eventHandler = value;
    }


    @Override
    public XmlNode cloneNode(boolean deep) {
        // Attributes are copied even for a shallow clone. Each one is cloned first because
        // setAttributeNode rejects an attribute that already has an owner.
        ElementNode copy = getDocument().createElement(qualifiedName.namespace, qualifiedName.localName, qualifiedName.prefix, true);
        // Clone attributes
        for (int i = 0; i < getAttributes().size(); i++)
            copy.setAttributeNode((AttributeNode) getAttributes().item(i).cloneNode(true));

        if (deep) {
            for (int i = 0; i < getChildList().count(); i++)
                copy.addChild(getChildList().item(i).cloneNode(true), false);
        }

        return copy;
    }

    public String getAttribute(String name) {
        XmlNode i = getAttributes().getByName(name);
        // A missing attribute yields an empty string, never null.
        return i != null ? i.getValue() : StringUtils.EMPTY;
    }

    /**
     * Gets a collection of tag children elements that match the name param
     * @param name
     * @return
     */
    public NodeList collectByTag(String name) {
        NamespaceSet u1 = new NamespaceSet();
        // "*" matches every tag.
        this.collectMatches(name, ("*".equals(name)), u1);
        return new NodeListImpl(u1);
    }

    @Override
    public void normalize() {
        super.normalize();
    }

    /**
     * Removes an attribute by name.
     *
     * @param name The name of the attribute to remove.
     */
    public void removeAttribute(String name) {
        if (this.attributes == null)
            return;
        XmlNode i = getAttributes().getByName(name);
        AttributeNode w = i instanceof AttributeNode ? ((AttributeNode) i) : null;
        if (w != null)
            getAttributes().remove(w);
    }


    public void setAttribute(String name, String value) {
        // An existing attribute is updated in place; otherwise a new one is created through the
        // document and added.
        AttributeNode w = getAttributes().getAttributeNode(name);
        if (w == null) {
            AttributeNode w1 = getDocument().createAttribute(name);
            w1.setValue(value);
            getAttributes().setNamedItem((XmlNode) w1);
        } else
            w.setValue(value);
    }

    /**
     * Adds the specified attribute node to the attribute collection
     * of the current element. If the attribute already exists, it is replaced.
     *
     * @param attribute The attribute to add to the collection for the current element.
     * @return The replaced attribute, or null if nothing was replaced.
     */
    public AttributeNode setAttributeNode(AttributeNode attribute) {
        // Throws if the attribute already has an owner. Returns null when nothing was replaced,
        // including when setNamedItem returns the same node.
        if (attribute.getOwnerElement() != null)
            throw new InvalidStateError("Specified attribute is already an attribute of another element.");
        XmlNode i = getAttributes().setNamedItem((XmlNode) attribute);
        AttributeNode w1 = i instanceof AttributeNode ? ((AttributeNode) i) : null;
        return w1 == attribute ? null : w1;
    }

    @Override
    public void acceptChildren(NodeWriter writer) {
        for (XmlNode i = getFirstChild(); i != null; i = i.getNextSibling()) {
            i.accept(writer);
        }
    }

    @Override
    public void accept(NodeWriter nodeWriter) {
        // The namespace is passed only when the prefix is non-empty. Attributes must follow the
        // start tag and come before the children.
        nodeWriter.writeStartElement(
                qualifiedName.prefix != null && qualifiedName.prefix.length() != 0 ? qualifiedName.namespace : StringUtils.EMPTY,
                qualifiedName.localName,
                qualifiedName.prefix);
        if (hasAttributes()) {
            for (int i = 0; i < getAttributes().size(); i++)
                getAttributes().item(i).accept(nodeWriter);
        }
        acceptChildren(nodeWriter);
        if (isEmptyElement()) {
            nodeWriter.writeEmptyElement();
        } else {
            nodeWriter.writeEndElement();
        }
    }

}
