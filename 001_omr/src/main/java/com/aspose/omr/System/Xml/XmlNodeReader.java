package com.aspose.omr.System.Xml;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.IDictionary;

/**
 * Provides fast, non-cached forward-only access to XML data in an {@link XmlNode} object.
 */
public class XmlNodeReader extends XmlReaderBase implements IXmlNodeReader {
    private NodeCursor cursor;
    private int nodeType;
    /**
     * Used as the depth counter: it goes up by one on descending to a first child or moving onto
     * an attribute, and down by one on climbing to a parent or owner element. The value 0 is the
     * start node's level.
     */
    private int attributeIndex;
    // 0 initial, 1 interactive, 2 error, 3 end of file, 4 closed
    private int readState;
    /**
     * Set only by setEof. Once it is true, readCore returns false at once on every later call.
     */
    private boolean eof;
    /**
     * Set by expandEntityReference. The next read consumes it to step into the entity's
     * replacement instead of over it.
     */
    private boolean inEntityRef;
    /**
     * True only when reading started on a Document or DocumentFragment. When false, the reader
     * never moves to siblings of the start node at level 0.
     */
    private boolean sawDocType;
    /**
     * True after a read*Content call leaves a decoder in progress. The next navigation calls
     * flushPending to finish it first.
     */
    private boolean dirty;
    /**
     * Assigned only in the read*Content methods, and dirty is set true only after that assignment,
     * so flushPending finds a decoder.
     */
    private ContentDecoder contentDecoder;

    /**
     * Initializes a new instance of the {@link XmlNodeReader} class with the specified {@link XmlNode} object.
     * @param node The {@link XmlNode} object from which to construct this {@link XmlNodeReader} object.
     */
    public XmlNodeReader(XmlNode node) {
        if (node == null) {
            throw new ArgumentNullException("node");
        }

        this.cursor = new NodeCursor(node);
        this.attributeIndex = 0;
        this.readState = 0;
        this.eof = false;
        this.nodeType = 0;
        this.inEntityRef = false;
        this.sawDocType = false;
    }

    /**
     * All property getters return neutral values (empty, null, 0, false, NONE) unless the state is
     * 1 (interactive).
     */
    public final boolean isReady() {
        return readState == 1;
    }

    /**
     * Gets the type of the current node.
     *
     * @return One of the {@link XmlNodeType} values representing the type of the current node.
     */
    @Override
    public int getNodeType() {
        // Before the first read, and after end of file or close, this reports NONE even though
        // nodeType may still hold an older value.
        return isReady() ? nodeType : XmlNodeType.NONE;
    }

    /**
     * Gets the qualified Name of the current node.
     *
     * @return The qualified Name of the current node. For example, Name is book for the element {@code &lt;bk:book&gt;}.
     */
    @Override
    public String getName() {
        if (!isReady()) {
            return StringHelper.EMPTY;
        }

        return cursor.getName();
    }

    /**
     * Gets the local Name of the current node.
     *
     * @return The Name of the current node with the prefix removed. For example, LocalName is book for the element {@code &lt;bk:book&gt;}.
     */
    @Override
    public String getLocalName() {
        if (!isReady()) {
            return StringHelper.EMPTY;
        }

        return cursor.getLocalName();
    }

    /**
     * Gets the namespace prefix associated with the current node.
     *
     * @return The namespace prefix associated with the current node.
     */
    @Override
    public String getPrefix() {
        if (!isReady()) {
            return StringHelper.EMPTY;
        }

        return cursor.getPrefix();
    }

    /**
     * Gets the namespace Uniform Resource Identifier (URI) (as defined in the W3C Namespace specification) of the node on which the reader is positioned.
     *
     * @return The namespace URI of the current node; otherwise an empty string.
     */
    @Override
    public String getNamespaceURI() {
        if (!isReady()) {
            return StringHelper.EMPTY;
        }

        return cursor.getNamespaceURI();
    }

    /**
     * Gets a value indicating whether the current node can have a {@link #getValue} value.
     *
     * @return {@code true} if the node on which the reader is currently positioned can have a Value; otherwise, {@code false}. If {@code false}, it is a node that cannot have a value, for example, an element Node (such as &lt;book&gt;).
     */
    public boolean hasValue() {
        if (!isReady()) {
            return false;
        }

        return cursor.hasValue();
    }

    /**
     * Gets the text value of the current node.
     *
     * @return The value returned depends on the {@link #getNodeType} of the node. The following table lists node types that have a value to return. All other node types return String.Empty.
     *         Node type  Value
     *         {@link XmlNodeType#ATTRIBUTE}	The value of the attribute.
     *         {@link XmlNodeType#CDATA}	The content of the CDATA section.
     *         {@link XmlNodeType#WHITESPACE}	The white space within an xml:space= 'preserve' tag.
     *         {@link XmlNodeType#COMMENT}	The content of the comment.
     *         {@link XmlNodeType#PROCESSING_INSTRUCTION}	The entire content excluding the target.
     *         {@link XmlNodeType#DOCUMENT_TYPE}	The internal subset.
     *         {@link XmlNodeType#SIGNIFICANT_WHITESPACE}	The white space between markup in a mixed content model.
     *         {@link XmlNodeType#TEXT}	The content of the text node.
     *         {@link XmlNodeType#XML_DECLARATION}	The content of the declaration.
     */
    @Override
    public String getValue() {
        if (!isReady()) {
            return StringHelper.EMPTY;
        }

        return cursor.getValue();
    }

    /**
     * Gets the depth of the current node in the XML document.
     *
     * @return The depth of the current node in the XML document.
     */
    @Override
    public int getDepth() {
        // Levels below the start node, plus one while on an attribute.
        return attributeIndex;
    }

    /**
     * Gets the base URI of the current node.
     *
     * @return The base URI of the current node.
     */
    public String getBaseUri() {
        return cursor.getBaseUri();
    }

    /**
     * Gets a value indicating whether the XML namespace is supported.
     *
     * @return {@code true} to do namespace support; otherwise, {@code False}.
     */
    public boolean supportsNamespaces() {
        return true;
    }

    /**
     * Gets a value indicating whether the current node is an element without content.
     *
     * @return {@code true} if the current node is an element that has no content; otherwise, {@code false}.
     */
    @Override
    public boolean isEmptyElement() {
        if (!isReady()) {
            return false;
        }

        return cursor.isEmptyElement();
    }

    /**
     * Gets a value indicating whether the current node has any attributes.
     *
     * @return {@code true} if the current node has attributes; otherwise, {@code false}.
     */
    @Override
    public boolean hasAttributes() {
        if (!isReady()) {
            return false;
        }

        return cursor.hasAttributes();
    }

    /**
     * Gets the number of attributes on the current node.
     *
     * @return The number of attributes on the current node.
     */
    @Override
    public int getAttributeCount() {
        if (!isReady()) {
            return 0;
        }

        return cursor.getAttributeCount();
    }

    /**
     * Gets the current xml:lang scope.
     *
     * @return The current xml:lang scope.
     */
    public String getXmlLang() {
        if (!isReady()) {
            return StringHelper.EMPTY;
        }

        return cursor.getXmlLang();
    }

    /**
     * Gets XSD schema information that has been assigned to the current node.
     *
     * @return An object containing the XSD schema information that has been assigned to the current XML node.
     */
    public IXmlSchemaInfo getSchemaInfo() {
        if (!isReady()) {
            return null;
        }

        return cursor.getSchemaInfo();
    }

    /**
     * Gets the number of attributes defined in the node, not including defaults.
     *
     * @return The number of attributes defined in the node, not including defaults.
     */
    public int getLocalAttributeCount() {
        if (!isReady()) {
            return 0;
        } else if (nodeType == XmlNodeType.END_ELEMENT) {
            return 0;
        }

        return cursor.getLocalAttributeCount();
    }

    /**
     * Gets the value of the attribute with the specified {@code Name}.
     *
     * @param name The qualified Name of the attribute.
     * @return String.Empty if the attribute is not found; otherwise, the value of the attribute.
     */
    @Override
    public String getAttribute(String name) {
        // Returns null, not an empty string, when the reader is not positioned.
        if (!isReady()) {
            return null;
        }

        return cursor.getAttribute(name);
    }

    /**
     * Gets the value of the attribute with the local Name and namespace Uniform Resource Identifier (URI) specified.
     *
     * @param localname The local Name of the attribute.
     * @param ns        The namespace URI of the attribute.
     * @return The value of the attribute.
     */
    @Override
    public String getAttribute(String localname, String ns) {
        if (!isReady()) {
            return null;
        }

        // A null namespace is looked up as the empty namespace.
        if (ns == null)
            ns = StringHelper.EMPTY;

        return cursor.getAttribute(localname, ns);
    }

    /**
     * Gets the value of the attribute with the specified index.
     *
     * @param i The index of the attribute.
     * @return String.Empty if the attribute is not found; otherwise, the value of the attribute.
     */
    @Override
    public String getAttribute(int i) {
        if (!isReady()) {
            // Unlike the name lookups, index access on an unpositioned reader throws instead of
            // returning null.
            throw new ArgumentOutOfRangeException("attributeIndex");
        }

        return cursor.getAttribute(i);
    }

    /**
     * Moves to the attribute with the specified Name.
     *
     * @param name The qualified Name of the attribute.
     * @return {@code true} if the attribute is found; otherwise, {@code false}. If {@code false}, the position of the reader does not change.
     */
    @Override
    public boolean moveToAttribute(String name) {
        if (!isReady()) {
            return false;
        }

        // One-element arrays let resetMove rewrite both fields. They are copied back before the
        // move so later steps see the updated values.
        int attributeIndexRef[] = {attributeIndex};
        int nodeTypeRef[] = {nodeType};
        cursor.resetMove(attributeIndexRef, nodeTypeRef);
        attributeIndex = attributeIndexRef[0];
        nodeType = nodeTypeRef[0];

        if (cursor.moveToAttribute(name)) {
            // An attribute sits one level below its element.
            attributeIndex++;
            nodeType = cursor.getNodeType();
            // Any partly read binary content is finished before the new position becomes visible.
            if (dirty) {
                flushPending();
            }

            return true;
        } else {
            // On a miss, rollBackMove returns the cursor to where it was, so the reader's position
            // does not change.
            attributeIndexRef[0] = attributeIndex;
            cursor.rollBackMove(attributeIndexRef);
            attributeIndex = attributeIndexRef[0];

            return false;
        }
    }

    /**
     * Moves to the attribute with the specified local Name and namespace Uniform Resource Identifier (URI).
     *
     * @param localname The local Name of the attribute.
     * @param ns        The namespace URI of the attribute.
     * @return {@code true} if the attribute is found; otherwise, {@code false}. If {@code false}, the position of the reader does not change.
     */
    @Override
    public boolean moveToAttribute(String localname, String ns) {
        if (!isReady()) {
            return false;
        }

        int attributeIndexRef[] = {attributeIndex};
        int nodeTypeRef[] = {nodeType};
        cursor.resetMove(attributeIndexRef, nodeTypeRef);
        attributeIndex = attributeIndexRef[0];
        nodeType = nodeTypeRef[0];

        if (ns == null)
            ns = StringHelper.EMPTY;

        if (cursor.moveToAttribute(localname, ns)) {
            attributeIndex++;
            nodeType = cursor.getNodeType();
            if (dirty) {
                flushPending();
            }

            return true;
        } else {
            attributeIndexRef[0] = attributeIndex;
            cursor.rollBackMove(attributeIndexRef);
            attributeIndex = attributeIndexRef[0];

            return false;
        }
    }

    /**
     * Moves to the attribute with the specified {@code Index}.
     *
     * @param i The index of the attribute.
     */
    @Override
    public void moveToAttribute(int i) {
        if (!isReady()) {
            throw new ArgumentOutOfRangeException("attributeIndex");
        }

        int attributeIndexRef[] = {attributeIndex};
        int nodeTypeRef[] = {nodeType};
        cursor.resetMove(attributeIndexRef, nodeTypeRef);
        attributeIndex = attributeIndexRef[0];
        nodeType = nodeTypeRef[0];

        try {
            // Any RuntimeException, including a bad index from the cursor, rolls the cursor back
            // before it is rethrown. The depth changes only after a successful move.
            if (getLocalAttributeCount() > 0) {
                cursor.moveToAttribute(i);
            } else {
                throw new ArgumentOutOfRangeException("attributeIndex");
            }

            if (dirty) {
                flushPending();
            }
        } catch (RuntimeException e) {
            attributeIndexRef[0] = attributeIndex;
            cursor.rollBackMove(attributeIndexRef);
            attributeIndex = attributeIndexRef[0];
            throw e;
        }

        attributeIndex++;
        nodeType = cursor.getNodeType();
    }

    /**
     * Moves to the first attribute.
     *
     * @return {@code true} if an attribute exists (and the reader moves to the first attribute); otherwise, {@code false} (the position of the reader does not change).
     */
    @Override
    public boolean moveToFirstAttribute() {
        if (!isReady()) {
            return false;
        }

        int attributeIndexRef[] = {attributeIndex};
        int nodeTypeRef[] = {nodeType};
        cursor.resetMove(attributeIndexRef, nodeTypeRef);
        attributeIndex = attributeIndexRef[0];
        nodeType = nodeTypeRef[0];

        if (getLocalAttributeCount() > 0) {
            cursor.moveToAttribute(0);
            attributeIndex++;
            nodeType = cursor.getNodeType();
            if (dirty) {
                flushPending();
            }

            return true;
        } else {
            attributeIndexRef[0] = attributeIndex;
            cursor.rollBackMove(attributeIndexRef);
            attributeIndex = attributeIndexRef[0];

            return false;
        }
    }

    /**
     * Moves to the next attribute.
     *
     * @return {@code true} if there is a next attribute; {@code false} if there are no more attributes.
     */
    @Override
    public boolean moveToNextAttribute() {
        // An end-element position has no attributes to step through.
        if (!isReady() || nodeType == XmlNodeType.END_ELEMENT) {
            return false;
        }

        // The position is logged before moving so that rollBackMove can undo a failed step.
        cursor.logMove(attributeIndex);
        int attributeIndexRef[] = {attributeIndex};
        cursor.resetToAttribute(attributeIndexRef);
        attributeIndex = attributeIndexRef[0];
        attributeIndexRef[0] = attributeIndex;
        boolean result = cursor.moveToNextAttribute(attributeIndexRef);
        attributeIndex = attributeIndexRef[0];

        if (result) {
            nodeType = cursor.getNodeType();
            if (dirty) {
                flushPending();
            }

            return true;
        } else {
            attributeIndexRef[0] = attributeIndex;
            cursor.rollBackMove(attributeIndexRef);
            attributeIndex = attributeIndexRef[0];

            return false;
        }
    }

    /**
     * Moves to the element that contains the current attribute Node.
     *
     * @return {@code true} if the reader is positioned on an attribute (the reader moves to the element that owns the attribute); {@code false} if the reader is not positioned on an attribute (the position of the reader does not change).
     */
    @Override
    public boolean moveToElement() {
        if (!isReady()) {
            return false;
        }

        cursor.logMove(attributeIndex);
        int attributeIndexRef[] = {attributeIndex};
        cursor.resetToAttribute(attributeIndexRef);
        attributeIndex = attributeIndexRef[0];

        // Going from an attribute to its owner element goes up one level.
        if (cursor.moveToElement()) {
            attributeIndex--;
            nodeType = cursor.getNodeType();
            if (dirty) {
                flushPending();
            }

            return true;
        } else {
            attributeIndexRef[0] = attributeIndex;
            cursor.rollBackMove(attributeIndexRef);
            attributeIndex = attributeIndexRef[0];

            return false;
        }
    }

    /**
     * Reads the next node from the stream.
     *
     * @return {@code true} if the next node was read successfully; {@code false} if there are no more nodes to read.
     */
    @Override
    public boolean read() {
        return readCore(false);
    }

    /**
     * When withinSubtree is true (skipChildren), the reader steps over the current node's children
     * instead of into them.
     */
    private boolean readCore(boolean withinSubtree) {
        if (eof)
            return false;
        // On the first read, a Document or DocumentFragment start node is never reported itself;
        // reading begins at its first child. If it has no child, the state becomes 2 (error) and
        // read returns false.
        if (readState == 0) {
            if ((cursor.getNodeType() == XmlNodeType.DOCUMENT) || (cursor.getNodeType() == XmlNodeType.DOCUMENT_FRAGMENT)) {
                sawDocType = true;
                if (!readNext(withinSubtree)) {
                    readState = 2;
                    return false;
                }
            }

            saveState();
            readState = 1;
            nodeType = cursor.getNodeType();
            // The first reported node is always depth 0, even after stepping into a document's
            // children.
            attributeIndex = 0;

            return true;
        }

        if (dirty) {
            flushPending();
        }

        // When the cursor reports isCreatedOnAttribute, read returns false without moving.
        if (cursor.isCreatedOnAttribute()) {
            return false;
        }

        saveState();
        if (readNext(withinSubtree))
            return true;

        // A failed move while active becomes state 2 (error). State 3, set by setEof, is kept and
        // the node type is cleared.
        if ((readState == 0) || (readState == 1))
            readState = 2;

        if (readState == 3)
            nodeType = XmlNodeType.NONE;

        return false;
    }

    private boolean readNext(boolean withinSubtree) {
        // Only the initial and interactive states may move. After an error, end of file or close,
        // the node type is NONE.
        if ((readState != 1) && (readState != 0)) {
            nodeType = XmlNodeType.NONE;
            return false;
        }

        boolean expand = !withinSubtree;
        int curNodeType = cursor.getNodeType();

        // Once END_ELEMENT or END_ENTITY has been reported, the children are done, so the reader
        // must not descend again. It moves on to a sibling or the parent.
        if (expand && nodeType != XmlNodeType.END_ELEMENT && nodeType != XmlNodeType.END_ENTITY) {
            if ((curNodeType == XmlNodeType.ELEMENT) ||
                    ((curNodeType == XmlNodeType.ENTITY_REFERENCE) && inEntityRef) ||
                    (((cursor.getNodeType() == XmlNodeType.DOCUMENT) || (cursor.getNodeType() == XmlNodeType.DOCUMENT_FRAGMENT)) && (readState == 0))) {
                // Descending consumes a pending entity expansion.
                if (cursor.moveToFirstChild()) {
                    nodeType = cursor.getNodeType();
                    attributeIndex++;

                    if (inEntityRef) {
                        inEntityRef = false;
                    }

                    // A childless element that is not self-closing still gets its own END_ELEMENT
                    // while the cursor stays on it. For example, <a></a> gives Element then
                    // EndElement, while <a/> gives only Element.
                    return true;
                } else if ((cursor.getNodeType() == XmlNodeType.ELEMENT) && !cursor.isEmptyElement()) {
                    nodeType = XmlNodeType.END_ELEMENT;
                    return true;
                } else if ((cursor.getNodeType() == XmlNodeType.ENTITY_REFERENCE) && inEntityRef) {
                    inEntityRef = false;
                    nodeType = XmlNodeType.END_ENTITY;
                    return true;
                }

                return tryReadAttributeContent(withinSubtree);
            }
        } else if ((cursor.getNodeType() == XmlNodeType.ENTITY_REFERENCE) && inEntityRef) {
            if (cursor.moveToFirstChild()) {
                nodeType = cursor.getNodeType();
                attributeIndex++;
            } else {
                nodeType = XmlNodeType.END_ENTITY;
            }

            inEntityRef = false;
            return true;
        }

        return tryReadAttributeContent(withinSubtree);
    }

    private void setEof() {
        eof = true;
        readState = 3;
        nodeType = XmlNodeType.NONE;
    }

    private boolean tryEndOfFile(boolean withinSubtree) {
        // At the last node, a non-empty element still owes its END_ELEMENT before end of file is
        // reached.
        if (!withinSubtree && (nodeType != XmlNodeType.END_ELEMENT) && (cursor.getNodeType() == XmlNodeType.ELEMENT) && !cursor.isEmptyElement()) {
            nodeType = XmlNodeType.END_ELEMENT;
            return true;
        }

        // End of file is permanent, because readCore checks eof before anything else.
        setEof();

        return false;
    }

    private boolean tryReadAttributeContent(boolean withinSubtree) {
        // The error state stops all further movement.
        if (readState == 2)
            return false;

        // A reader that started on an element stops after that element instead of walking to the
        // element's siblings.
        if (!sawDocType && (attributeIndex == 0)) {
            return tryEndOfFile(withinSubtree);
        }

        if (cursor.moveToNext()) {
            nodeType = cursor.getNodeType();
            return true;
        }

        // With no sibling at the start level, there is nowhere left to climb, so the stream ends.
        if (attributeIndex == 0) {
            return tryEndOfFile(withinSubtree);
        }

        // Climbing out of a parent reports that parent's end tag (END_ELEMENT or END_ENTITY) and
        // drops one level.
        if (cursor.moveToParent()) {
            if (cursor.getNodeType() == XmlNodeType.ELEMENT) {
                attributeIndex--;
                nodeType = XmlNodeType.END_ELEMENT;
                return true;
            } else if (cursor.getNodeType() == XmlNodeType.ENTITY_REFERENCE) {
                attributeIndex--;
                nodeType = XmlNodeType.END_ENTITY;
                return true;
            }

            return true;
        }

        return false;
    }

    private void saveState() {
        int attributeIndexRef[] = {attributeIndex};
        int nodeTypeRef[] = {nodeType};
        cursor.resetMove(attributeIndexRef, nodeTypeRef);
        attributeIndex = attributeIndexRef[0];
        nodeType = nodeTypeRef[0];
    }

    /**
     * Gets a value indicating whether the reader is positioned at the end of the stream.
     *
     * @return {@code true} if the reader is positioned at the end of the stream; otherwise, {@code false}.
     */
    @Override
    public boolean isEOF() {
        // A closed reader never reports end of file, even if eof was set before closing.
        return readState != 4 && eof;
    }

    /**
     * Changes the ReadState to ReadState.Closed.
     */
    @Override
    public void close() {
        // Only the state changes. Because isReady is then false, every getter returns its neutral
        // value.
        readState = 4;
    }

    /**
     * Gets the state of the reader.
     *
     * @return One of the ReadState values.
     */
    public int getReadState() {
        return readState;
    }

    /**
     * Skip to the node following the current one.
     */
    public void skipChildren() {
        readCore(true);
    }

    /**
     * Returns the concatenated values of the node and all its children.
     *
     * @return The concatenated values of the node and all its children.
     */
    @Override
    public String readContentAsString() {
        // On an expanded entity reference, the reader first steps into the replacement. It throws
        // if there is nothing to read.
        if (getNodeType() == XmlNodeType.ENTITY_REFERENCE && inEntityRef && !read()) {
            throw new InvalidOperationException(XmlResources.getString("Operation is not valid due to the current state of the object."));
        }

        return super.readContentAsString();
    }

    public boolean hasChildren() {
        return getLocalAttributeCount() > 0;
    }

    public NameTable getNodeTable() {
        return cursor.getNameTable();
    }

    /**
     * Resolves a namespace prefix in the current element's scope.
     *
     * @param prefix The prefix whose namespace URI you wish to find. To refer to the default namespace, specify String.Empty.
     * @return The namespace URI to which the prefix maps or a null reference (Nothing in Visual Basic) if the prefix is not mapped to a namespace.
     */
    public String lookupNamespace(String prefix) {
        if (!isReady()) {
            return null;
        }

        String s = cursor.lookupNamespace(prefix);
        // An empty URI is reported as null, the same as an unmapped prefix.
        if ((s != null) && (s.length() == 0)) {
            return null;
        }

        return s;
    }

    /**
     * Gets the namespace URI mapped to a prefix.
     *
     * @param prefix The prefix whose namespace URI you wish to find.
     * @return The namespace URI.
     */
    public String getNamespaceOfPrefix(String prefix) {
        return getNamespaceResolved(prefix);
    }

    /**
     * Enables resolution of entities.
     */
    public void expandEntityReference() {
        if (!isReady() || nodeType != XmlNodeType.ENTITY_REFERENCE) {
            throw new InvalidOperationException(XmlResources.getString("The node is not an expandable 'EntityReference' node."));
        }
        // Only a flag is set. The next read steps into the entity's replacement nodes.
        inEntityRef = true;
    }

    /**
     * Moves to the next sibling without descending into the child nodes.
     *
     * @return {@code true}  if there is a sibling, otherwise {@code false}.
     */
    public boolean moveToNextNode() {
        if (!isReady()) {
            return false;
        }

        int attributeIndexRef[] = {attributeIndex};
        boolean inEntityRefRef[] = {inEntityRef};
        int nodeTypeRef[] = {nodeType};

        // The cursor may rewrite depth, the entity flag and the node type through these arrays.
        // All three are copied back even when it fails.
        boolean result = cursor.readAttributeValue(attributeIndexRef, inEntityRefRef, nodeTypeRef);

        attributeIndex = attributeIndexRef[0];
        inEntityRef = inEntityRefRef[0];
        nodeType = nodeTypeRef[0];

        if (!result) {
            return false;
        }

        // dirty is cleared here without finishing the decoder, so the next content read starts a
        // new decoder.
        dirty = false;

        return true;
    }

    /**
     * Determines whether the reader supports reading binary content.
     *
     * @return {@code true}, binary content can always be read.
     */
    public boolean canReadBinary() {
        return true;
    }

    /**
     * Reads the contents of an element containing binary bytes.
     *
     * @param buffer The array of bytes used as a buffer.
     * @param index  The offset into the buffer.
     * @param count  The size of the buffer.
     * @return The number of bytes read from the stream and placed in the buffer.
     */
    public int readBinaryContent(byte[] buffer, int index, int count) {
        // Returns 0 instead of throwing when the reader is not interactive.
        if (readState != 1) {
            return 0;
        }

        // A new decoder is made only when no content read is in progress. Repeated calls continue
        // the same decoder.
        if (!dirty) {
            contentDecoder = ContentDecoder.create(contentDecoder, this);
        }

        // dirty stays false while the decoder runs, so a call back into this reader's navigation
        // does not flush that decoder in the middle of the call. If the decoder throws, dirty
        // stays false and the next call starts afresh.
        dirty = false;
        int result = contentDecoder.readBinaryContent(buffer, index, count);
        dirty = true;

        return result;
    }

    /**
     * Reads the contents of an element containing Base 64-encoded bytes.
     *
     * @param buffer       The array of bytes to use as a buffer.
     * @param index        The offset into the buffer.
     * @param count        The size of the buffer.
     * @return The number of bytes read from the stream and placed in the buffer.
     */
    public int readBase64Content(byte[] buffer, int index, int count) {
        if (readState != 1) {
            return 0;
        }

        // Same decoder handling as readBinaryContent.
        if (!dirty) {
            contentDecoder = ContentDecoder.create(contentDecoder, this);
        }

        dirty = false;
        int result = contentDecoder.readBase64Content(buffer, index, count);
        dirty = true;

        return result;
    }

    /**
     * Reads the contents of an element containing BinHex encoded bytes.
     *
     * @param buffer The array of bytes to use as a buffer.
     * @param index  The offset into the buffer.
     * @param count  The size of the buffer.
     * @return The number of bytes read from the stream and placed in the buffer.
     */
    public int readBinHexContent(byte[] buffer, int index, int count) {
        if (readState != 1) {
            return 0;
        }

        // Same decoder handling as readBinaryContent.
        if (!dirty) {
            contentDecoder = ContentDecoder.create(contentDecoder, this);
        }

        dirty = false;
        int result = contentDecoder.readBinHexContent(buffer, index, count);
        dirty = true;

        return result;
    }

    /**
     * Reads the text contained in an element.
     *
     * @param buffer          The array of byte to use as a buffer.
     * @param index           The offset into the buffer.
     * @param count           The size of the buffer.
     * @return The number of bytes read from the stream and placed in the buffer.
     */
    public int readTextChunk(byte[] buffer, int index, int count) {
        if (readState != 1) {
            return 0;
        }

        // Same decoder handling as readBinaryContent.
        if (!dirty) {
            contentDecoder = ContentDecoder.create(contentDecoder, this);
        }

        dirty = false;
        int result = contentDecoder.readTextChunk(buffer, index, count);
        dirty = true;

        return result;
    }

    /**
     * Called only when dirty is true, which means contentDecoder has been assigned.
     */
    private void flushPending() {
        dirty = false;
        contentDecoder.finish();
    }

    @Override
    public final IDictionary<String, String> getAttributeTable(int i) {
        return cursor.getNamespacesInScope(i);
    }

    @Override
    public final String getAttributeValueRaw(String qname) {
        return cursor.lookupPrefix(qname);
    }

    @Override
    public final String getNamespaceResolved(String prefix) {
        String s;
        // When not positioned, findNamespace's result is returned as is. When positioned, a found
        // URI goes through the name table's add. Neither path maps an empty URI to null the way
        // lookupNamespace does.
        if (!isReady()) {
            s = cursor.findNamespace(prefix);
        } else {
            s = cursor.lookupNamespace(prefix);
            if (s != null) {
                s = cursor.getNameTable().add(s);
            }
        }
        return s;
    }

    public DtdSchemaInfo getDtdSchemaInfo() {
        return cursor.getDocument().getDtdSchemaInfo();
    }
}
