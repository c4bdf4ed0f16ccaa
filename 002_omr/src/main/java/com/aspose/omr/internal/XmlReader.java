package com.aspose.omr.internal;

public abstract class XmlReader implements IDisposable
{
    protected XmlReader()
    {
    }

    private ReaderCursor cursor;

    ReaderCursor getCursor()
    {
        return this.cursor;
    }

    /**
     * Gets a value indicating whether the current node is an empty element node.
     *
     * @return {@code true} if the current node is an element with no sub-content; otherwise, {@code false}.
     */
    public boolean isEmptyElement()
    {
        return false;
    }

    /**
     * Gets the current position of the reader within the document.
     *
     * The number of elements the reader has been traversed into or out of.
     */
    public abstract int getDepth();

    /**
     * Returns a value indicating whether the reader has reached the end of the document.
     *
     * {@code true} if there are no more nodes to read; otherwise, {@code false}.
     */
    public abstract boolean isEof();


    /**
     * Gets a value indicating whether the current node has any attributes.
     *
     * {@code true} if the current node has attributes; otherwise, {@code false}.
     */
    public boolean hasAttributes() {
        return this.getAttributeCount() > 0;
    }

    /**
     * Gets a value indicating whether the reader has reached the end of the document and the
     * current node is the <b>Root</b> node.
     *
     * {@code true} if the reader has reached the end of the document and the current node is the <b>Root</b>
     * node; otherwise, {@code false}.
     */
    public abstract boolean isComplete();

    /**
     * Gets a value indicating whether this reader is read-only.
     *
     * {@code true} if this instance is read-only; otherwise, {@code false}.
     */
    public boolean isReadOnly() {
        return false;
    }

    /**
     * Gets a value indicating whether this reader can parse and resolve entities.
     */
    public boolean canResolveEntity() {
        return false;
    }

    /**
     * Gets the current xml:space scope (0 when none is in effect).
     */
    public int getXmlSpace() {
        return 0;
    }

    /**
     * Gets the value of the attribute with the specified qualified name, as getAttribute does.
     *
     * @param qualifiedName The qualified name of the attribute.
     *
     * @return The attribute's value, or a null reference if the current node has no such attribute.
     */
    public String getAttributeValue(String qualifiedName)
    {
        return this.getAttribute(qualifiedName);
    }

    /**
     * Gets the value of the attribute with the specified local name and namespace uri, as
     * getAttribute does.
     *
     * @param localName The local name of the attribute.
     * @param namespaceUri The namespace uri of the attribute.
     *
     * @return The attribute's value, or a null reference if the current node has no such attribute.
     */
    public String getAttributeValue(String localName, String namespaceUri)
    {
        return this.getAttribute(localName, namespaceUri);
    }

    /**
     * Gets the name of the node, without namespace qualification.
     */
    public abstract String getLocalName();

    /**
     * Gets the qualified name of the node, which is the {@link #getPrefix} value prepended to the
     * {@link #getLocalName} value.
     */
    public String getQualifiedName()
    {
        // For example, prefix "p" and local name "item" give "p:item"; an empty prefix gives
        // "item".
        return this.getPrefix().length() > 0 ? StringUtils.concat(this.getPrefix(), ":", this.getLocalName()) : this.getLocalName();
    }

    /**
     * Gets the namespace uri associated with the current node.
     */
    public abstract String getNamespaceUri();

    /**
     * The name table the reader interns names in.
     */
    public abstract StringInterner getNameTable();

    /**
     * Gets the type of the current node.
     */
    public abstract int getNodeType();

    /**
     * Gets the namespace prefix associated with the current node, otherwise returns <b>String.Empty</b>.
     */
    public abstract String getPrefix();

    /**
     * Gets the read state of the reader.
     */
    public abstract int getState();

    /**
     * Gets a value that indicates the type information for the current node.
     */
    public EventHandler getTypeInfo()
    {
        return null;
    }

    private NodeInfo nodeInfo;

    /**
     * Gets the node information for this reader.
     */
    public NodeInfo getNodeInfo() {
        return this.nodeInfo;
    }

    /**
     * Gets a compact string representation of the current node.
     */
    public abstract String getTextContent();

    /**
     * Gets the number of the namespace declarations at the current node.
     */
    public int getNamespaceCount()
    {
        return 0;
    }

    /**
     * Closes the reader.
     */
    public abstract void close();

    /**
     * Gets the base URI of the document being read.
     */
    public abstract String getBaseUri();

    /**
     * Releases all resources used by the current instance.
     */
    public void dispose() {
        this.closeNode(false);
    }

    /**
     * Closes the current node.
     */
    protected void closeNode(boolean clearAttributes) {
        if (this.getState() != 4) {
            this.close();
        }
    }

    /**
     * Gets the value of the attribute with the specified qualified name.
     *
     * @param qualifiedName
     *            The qualified name of the attribute.
     *
     * @return The attribute's value, or a null reference if the current node has no such attribute.
     */
    public abstract String getAttribute(String qualifiedName);

    /**
     * Gets the value of the attribute with the specified local name and namespace uri.
     *
     * @param localName
     *            The local name of the attribute.
     * @param namespaceUri
     *            The namespace uri of the attribute.
     *
     * @return The attribute's value, or a null reference if the current node has no such attribute.
     */
    public abstract String getAttribute(String localName, String namespaceUri);

    /**
     * Resolves the specified namespace prefix.
     *
     * @param prefix
     *            The namespace prefix to resolve.
     *
     * @return The namespace uri, or a null reference if the prefix is not in scope.
     */
    public abstract String lookupNamespaceUri(String prefix);

    /**
     * Moves to an attribute with the specified qualified name.
     *
     * @param qualifiedName The qualified name of the attribute.
     *
     * @return <b>true</b> if an attribute was found; otherwise <b>false</b>.
     */
    public abstract boolean moveToAttributeByName(String qualifiedName);

    /**
     * Moves to the attribute with the specified index.
     *
     * @param index
     *            The index of the attribute.
     */
    public void moveToAttribute(int index) {
        // Only the upper bound is checked. The attribute is reached by walking from the first
        // attribute, so index 2 means one move to the first attribute and two to the next one.
        if (index >= this.getAttributeCount()) {
            throw new ArgumentOutOfRangeException();
        }

        this.moveToFirstAttribute();
        for (int ctr = 0; ctr < index; ctr++) {
            this.moveToNextAttribute();
        }
    }

    public abstract int getAttributeCount();

    /**
     * Moves to an attribute with the specified local name and namespace uri.
     *
     * @param localName
     *            The local name of the attribute.
     * @param namespaceUri
     *            The namespace uri of the attribute.
     *
     * @return <b>true</b> if an attribute was found; otherwise <b>false</b>.
     */
    public abstract boolean moveToAttributeByName(String localName, String namespaceUri);

    /**
     * Moves from an attribute back to the element that holds it.
     *
     * @return {@code true} if the reader was on an attribute; otherwise, {@code false}.
     */
    public abstract boolean moveToElement();

    /**
     * Moves to the first attribute.
     *
     * @return {@code true} if an attribute was found; otherwise, {@code false}.
     */
    public abstract boolean moveToFirstAttribute();

    /**
     * Moves to the next attribute.
     *
     * @return {@code true} if an attribute was found; otherwise, {@code false}.
     */
    public abstract boolean moveToNextAttribute();

    /**
     * Reads the next node.
     *
     * @return {@code true} if a node was found; otherwise, {@code false}.
     */
    public abstract boolean read();

    /**
     * Reads the value of the current attribute as a node.
     *
     * @return {@code true} if a value node was read; otherwise, {@code false}.
     */
    public abstract boolean readAttributeValue();

    /**
     * Resolves the entity reference at the current node.
     */
    public abstract void resolveEntity();

    /**
     * Gets a string representation of the current node.
     */
    public String readStringValue() {
        // Only state 1 yields content, and an end element is always empty.
        if (this.getState() != 1 || this.getNodeType() == XmlNodeType.END_ELEMENT) {
            return StringUtils.EMPTY;
        }

        switch (this.getNodeType()) {
            case XmlNodeType.ELEMENT:
            // Elements and attributes are serialized as text; any other type has its body skipped
            // and yields the empty string.
            case XmlNodeType.ATTRIBUTE: {
                StringWriter writer = new StringWriter();
                new TextNodeWriter(writer).writeNode(this, false);
                return writer.toString();
            }

            default: {
                this.skipElementBody();
                return StringUtils.EMPTY;
            }
        }
    }

    /**
     * Skips the children of the current node within the current content.
     */
    public void skipElementBody() {
        // Does nothing unless the state is 1.
        if (this.getState() != 1) {
            return;
        }

        this.moveToElement();
        if (this.getNodeType() == XmlNodeType.ELEMENT && !this.isComplete()) {
            // Advances until the depth drops back to the starting level or the reader stops. An
            // end element reached there is then stepped past too.
            int level = this.getDepth();
            while (this.read() && level < this.getDepth()) {}

            if (this.getNodeType() == XmlNodeType.END_ELEMENT) {
                this.read();
            }
        } else {
            this.read();
        }
    }
}
